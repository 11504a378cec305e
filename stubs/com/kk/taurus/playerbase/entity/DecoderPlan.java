// Stand-in for playerbase's DecoderPlan (com.kk.taurus.playerbase.entity): a decoder registered under
// an id, by class name, with a description.
package com.kk.taurus.playerbase.entity;

public class DecoderPlan {

    private final int idNumber;
    private final String classPath;
    private final String desc;

    public DecoderPlan(int idNumber, String classPath, String desc) {
        this.idNumber = idNumber;
        this.classPath = classPath;
        this.desc = desc;
    }

    public int getIdNumber() {
        return idNumber;
    }
}
