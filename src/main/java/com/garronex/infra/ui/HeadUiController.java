package com.garronex.infra.ui;

/**
 * Holds the screen whose header bar it controls (HeaderBaseActivity creates one per screen).
 */
public class HeadUiController {

    private final HeaderBaseActivity activity;

    public HeadUiController(HeaderBaseActivity activity) {
        this.activity = activity;
    }
}
