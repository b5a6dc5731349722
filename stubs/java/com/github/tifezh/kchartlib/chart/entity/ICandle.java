/*
 * Stand-in for the customised kchartlib (com.github.tifezh.kchartlib) candle entity interface.
 * Written from the app's calls only.
 */
package com.github.tifezh.kchartlib.chart.entity;

/**
 * One OHLC bar.
 */
public interface ICandle {

    float getOpenPrice();

    float getHighPrice();

    float getLowPrice();

    float getClosePrice();
}
