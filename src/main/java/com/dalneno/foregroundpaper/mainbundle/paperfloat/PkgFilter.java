/*
 * Decides whether the overlay may show over a given package, checking in this order: an empty name
 * is allowed, the app's own package is allowed, the system black set is refused, then a non-empty
 * white list allows only its members, and otherwise a non-empty black list refuses its members.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat;

import android.text.TextUtils;

import com.dalneno.foregroundpaper.config.AppConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 悬浮窗黑白名单处理类
 */
public class PkgFilter {

    private Set<String> whitePkgs = null;
    private Set<String> blackPkgs = null;

    private Set<String> selfPkgs = null;
    private Set<String> systemBlackPkgs = null;

    public PkgFilter() {
        initDefaults();
    }

    public boolean isAllowed(String pkg) {
        boolean allow = true;
        if (!TextUtils.isEmpty(pkg)) {
            if (TextUtils.isEmpty(pkg)) {
                allow = false;
            } else if (selfPkgs.contains(pkg)) {
                allow = true;
            } else if (systemBlackPkgs.contains(pkg)) {
                allow = false;
            } else if (whitePkgs != null && !whitePkgs.isEmpty()) {
                // A non-empty white list overrides the black list entirely; e.g. with white {a}
                // and black {b}, package c is refused and so is b.
                allow = whitePkgs.contains(pkg);
            } else if (blackPkgs != null && !blackPkgs.isEmpty()) {
                allow = blackPkgs.contains(pkg) ? false : true;
            }
        }
        return allow;
    }

    private void initDefaults() {
        systemBlackPkgs = new HashSet<>();
        systemBlackPkgs.add("com.android.packageinstaller");

        selfPkgs = new HashSet<>();
        selfPkgs.add(AppConfig.getAppContext().getPackageName());
    }

    public void setWhitePkgs(List<String> whitePkgs) {
        // Passing null clears the list; an empty list is stored but isAllowed treats it like no
        // list.
        this.whitePkgs = null;
        if (whitePkgs != null) {
            this.whitePkgs = new HashSet<>(whitePkgs);
        }
    }

    public void setBlackPkgs(List<String> blackPkgs) {
        this.blackPkgs = null;
        if (blackPkgs != null) {
            this.blackPkgs = new HashSet<>(blackPkgs);
        }
    }
}
