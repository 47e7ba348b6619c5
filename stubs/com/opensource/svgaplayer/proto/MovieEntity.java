// Stand-in for SVGAPlayer's MovieEntity (the decoded SVGA file): only its audio list; the stand-in never decodes one.
package com.opensource.svgaplayer.proto;

import java.util.ArrayList;
import java.util.List;

public class MovieEntity {
    public final List<Object> audios = new ArrayList<>();
}
