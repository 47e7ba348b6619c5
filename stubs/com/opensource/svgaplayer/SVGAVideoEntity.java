// Stand-in for SVGAPlayer's SVGAVideoEntity: a decoded animation and its sprites; the stand-in parser never produces one.
package com.opensource.svgaplayer;

import java.util.ArrayList;
import java.util.List;

public class SVGAVideoEntity {
    public final List<Object> sprites = new ArrayList<>();
}
