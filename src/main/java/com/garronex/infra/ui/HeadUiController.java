package com.garronex.infra.ui;

/**
 * The header bar's controller: HeaderBaseActivity creates one per screen; nothing calls into it.
 */
public class HeadUiController {

    public HeadUiController(HeaderBaseActivity activity) {
    }
}
