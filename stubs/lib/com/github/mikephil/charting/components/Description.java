// Stand-in for MPAndroidChart's chart description label (MPAndroidChart is not served by any
// Maven registry reachable here). The app only switches it off; it carries no text, so an
// enabled description draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
