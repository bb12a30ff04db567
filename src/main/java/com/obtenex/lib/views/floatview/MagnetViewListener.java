package com.obtenex.lib.views.floatview;

/**
 * Callback through which FloatingMagnetView reports a tap, passing the view itself.
 */
public interface MagnetViewListener {
    void onMagnetClick(FloatingMagnetView magnetView);
}
