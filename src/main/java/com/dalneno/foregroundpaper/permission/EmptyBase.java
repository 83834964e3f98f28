/*
 * Declares a package-private class with no members or behaviour.
 */
package com.dalneno.foregroundpaper.permission;

class EmptyBase {
}
