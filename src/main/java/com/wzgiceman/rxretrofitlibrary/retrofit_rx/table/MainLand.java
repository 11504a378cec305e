package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import java.io.Serializable;

/**
 * A plot (地块) of a Reap, stored as JSON through MainLandConverter / MainLandObjectConverter.
 */
public class MainLand implements Serializable {
    private static final long serialVersionUID = 1L;
}
