package com.belnotec.yegameSdk;

import org.junit.Test;

/**
 * The start, not part of the default test run (see README): serves the SDK server's stand-in, opens
 * the game, grants its permission and prints the URL the game's WebView loads.
 */
public class Start extends SdkTestBase {

    @Test
    public void start() throws Exception {
        launch(true);
        await(() -> lastUrl() != null);
        System.out.println("The game's WebView loads " + lastUrl());
    }
}
