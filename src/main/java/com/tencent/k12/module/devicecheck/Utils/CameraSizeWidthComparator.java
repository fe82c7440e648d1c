/*
 * Orders camera sizes by ascending width and ignores height, so sizes of equal width compare as 0
 * and keep their list order under Collections.sort.
 */
package com.tencent.k12.module.devicecheck.Utils;

import android.hardware.Camera;

import java.util.Comparator;

final class CameraSizeWidthComparator implements Comparator<Camera.Size> {

    @Override
    public int compare(Camera.Size sizeOne, Camera.Size sizeTwo) {
        if(sizeOne.width > sizeTwo.width){
            return 1;
        } else if(sizeOne.width == sizeTwo.width){
            return 0;
        } else {
            return -1;
        }
    }

}
