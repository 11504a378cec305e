// Stand-in for PictureSelector 2.x fork (com.luck.picture.lib2.rxbus2), which no registry serves: the thread a
// subscriber method is called on.
package com.luck.picture.lib2.rxbus2;

public enum ThreadMode {
    CURRENT_THREAD, MAIN
}
