package app.chart;

import axis.Axis;

import data.ChartData;

import render.Transformer;

/**
 * Interface that provides everything there is to know about the DataSet.
 */
public interface ChartDataProvider extends ChartDataSource {
    /**
     * Sets the axis side that data depends on.
     */
    void setAxis(Axis.AxisDependency axis);
    Transformer getTransformer(Axis.AxisDependency axis);
    /**
     * Narrows ChartDataSource.getData, so ChartData must extend ChartDataSet.
     */
    ChartData getData();
}
