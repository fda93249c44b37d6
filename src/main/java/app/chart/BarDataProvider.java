package app.chart;

import data.BarData;

/**
 * Interface that provides everything there is to know about the BarData.
 */
public interface BarDataProvider extends ChartDataProvider {
    /**
     * Whether bars are drawn inverted for this chart.
     */
    boolean isInverted();
    boolean isDrawBarShadow();
    /**
     * Bar-specific data; getData must stay consistent with it.
     */
    BarData getBarData();
}
