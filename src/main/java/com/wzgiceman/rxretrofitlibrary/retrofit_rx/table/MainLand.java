package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import java.io.Serializable;

/**
 * 地块: one plot in a Reap's plot list, stored as fastjson text by MainLandConverter. No member of
 * it is read in this code.
 */
public class MainLand implements Serializable {

    private static final long serialVersionUID = 1L;
}
