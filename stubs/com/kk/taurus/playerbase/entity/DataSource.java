// Stand-in for playerbase's DataSource (com.kk.taurus.playerbase.entity): the path or URL to play.
package com.kk.taurus.playerbase.entity;

public class DataSource {

    private final String data;

    public DataSource(String data) {
        this.data = data;
    }
}
