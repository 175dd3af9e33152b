// Stand-in for the image loader's transition option: carries the fade factory a request uses.
package com.bumptech.glide;

import imagefade.CrossFadeFactory;

public abstract class j_2 {
    public CrossFadeFactory w;
}
