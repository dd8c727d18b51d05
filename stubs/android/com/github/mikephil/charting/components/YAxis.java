/* Stand-in for MPAndroidChart's YAxis (see charts.Chart). */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
