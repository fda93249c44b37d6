/*
 * Exposes a chart's data set, maximum visible count and highlight distance.
 */
package app.chart;

import data.ChartDataSet;

public interface ChartDataSource {
    int getMaxVisibleCount();
    float getMaxHighlightDistance();
    ChartDataSet getData();
}
