// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * The chart's description text. The stand-in chart keeps whether it is enabled but draws none.
 */
public class Description extends ComponentBase {
}
