// Stand-in server: the catalogs it starts with (gifts, recharge packages, VIP plans, todo icons, music, ...), editable through Store.catalog.
package standin.server;

import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

/** Starting catalog entries: plain placeholder data, replaceable by a test through {@code store.catalog.put(name, json)}. */
final class Catalog {
    /** The gifts' share video template, an object of the stand-in's OSS (vurl). */
    static final String GIFT_VIDEO_KEY = "catalog/gift-share.mp4";
    /**
     * Its placeholder: one second of one solid pink 90x160 frame, H.264 in MP4 (made with
     * {@code ffmpeg -f lavfi -i color=c=0xF48FB1:s=90x160:d=1:r=1 -c:v libx264 -profile:v baseline}).
     */
    static final byte[] GIFT_VIDEO = Base64.getDecoder().decode(
            "AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAALsbW9vdgAAAGxtdmhkAAAAAAAAAAAAAAAAAAAD6AAAA+gAAQAAAQAAAAAAAAAA"
            + "AAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgAAAjt0cmFrAAAAXHRr"
            + "aGQAAAADAAAAAAAAAAAAAAABAAAAAAAAA+gAAAAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAFoA"
            + "AACgAAAAAAAkZWR0cwAAABxlbHN0AAAAAAAAAAEAAAPoAAAAAAABAAAAAAGzbWRpYQAAACBtZGhkAAAAAAAAAAAAAAAAAABAAAAAQABVxAAA"
            + "AAAALWhkbHIAAAAAAAAAAHZpZGUAAAAAAAAAAAAAAABWaWRlb0hhbmRsZXIAAAABXm1pbmYAAAAUdm1oZAAAAAEAAAAAAAAAAAAAACRkaW5m"
            + "AAAAHGRyZWYAAAAAAAAAAQAAAAx1cmwgAAAAAQAAAR5zdGJsAAAAunN0c2QAAAAAAAAAAQAAAKphdmMxAAAAAAAAAAEAAAAAAAAAAAAAAAAA"
            + "AAAAAFoAoABIAAAASAAAAAAAAAABDExhdmMgbGlieDI2NAAAAAAAAAAAAAAAAAAAAAAAAAAAGP//AAAAMGF2Y0MBQsAK/+EAGGdCwArZBhXk"
            + "8BEAAAMAAQAAAwACDxImSAEABWjLg8sgAAAAEHBhc3AAAAABAAAAAQAAABRidHJ0AAAAAAAAAggAAAIIAAAAGHN0dHMAAAAAAAAAAQAAAAEA"
            + "AEAAAAAAHHN0c2MAAAAAAAAAAQAAAAEAAAABAAAAAQAAABRzdHN6AAAAAAAAAEEAAAABAAAAFHN0Y28AAAAAAAAAAQAAAxwAAAA9dWR0YQAA"
            + "ADVtZXRhAAAAAAAAACFoZGxyAAAAAAAAAABtZGlyYXBwbAAAAAAAAAAAAAAAAAhpbHN0AAAACGZyZWUAAABJbWRhdAAAAD1liIQFfEYoAAsD"
            + "UcAAUBpOTk5OTrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrw");

    private Catalog() {
    }

    static void fill(Store s) {
        put(s, "gift", "[{'id':1,'cname':'礼物','items':[{'id':11,'pname':'玫瑰','ename':'爱意','pmsg':'送你一朵玫瑰',"
                + "'purl':'catalog/gift-rose.png','aurl':null,'vurl':'" + GIFT_VIDEO_KEY + "','rnum':1,'expandItems':[{'id':111,'pid':11,'cname':'x1','ename':'一心一意','pnum':1,'cstate':0},"
                + "{'id':112,'pid':11,'cname':'x9','ename':'长长久久','pnum':9,'cstate':0},{'id':113,'pid':11,'cname':'自定义','ename':'随心','pnum':0,'cstate':1}]},"
                + "{'id':12,'pname':'蛋糕','ename':'甜蜜','pmsg':'送你一块蛋糕','purl':'catalog/gift-cake.png','aurl':null,'vurl':'" + GIFT_VIDEO_KEY + "','rnum':5,"
                + "'expandItems':[{'id':121,'pid':12,'cname':'x1','ename':'一心一意','pnum':1,'cstate':0}]}]}]");
        put(s, "recharge", "[{'id':1,'pname':'10朵玫瑰','rnum':10,'rtitle':'','price':10,'rprice':10,'rstate':0,'cstate':0,'ctime':0},"
                + "{'id':2,'pname':'自定义','rnum':0,'rtitle':'','price':1,'rprice':1,'rstate':0,'cstate':1,'ctime':0}]");
        put(s, "vip", "[{'memberId':1,'memberName':'VIP','price':'30','disPrice':'30','validYear':'1','items':[]}]");
        put(s, "todoPanel", "{'recommendItems':[{'id':1,'iconUrl':'catalog/todo-1.png','text':'约会'}],"
                + "'types':[{'name':'生活','items':[{'id':1,'iconUrl':'catalog/todo-1.png','text':'约会'},{'id':2,'iconUrl':'catalog/todo-2.png','text':'打电话'}]}]}");
        put(s, "bg", "['catalog/bg-1.jpg','catalog/bg-2.jpg']");
        put(s, "music", "[{'uid':0,'musicId':1,'musicName':'小夜曲','singer':'佚名','musicUrl':'catalog/music-1.mp3','musicPicUrl':'catalog/music-1.jpg','ftime':0,'useCount':0,'fstate':false}]");
        put(s, "soup", "{'version':1,'soup':[{'tstart':0,'tend':24,'soupList':['想你了。']}]}");
        put(s, "albumRecommend", "[{'categoryName':'旅行','frpic':'catalog/album-1.jpg'}]");
        put(s, "categoryRecommend", "[{'id':1,'uid':0,'cname':'旅行','frpic':'catalog/event-1.jpg','isSys':true,'ctime':0,'attrList':[]}]");
        put(s, "version", "null");
        put(s, "cashFee", "'0%'");
    }

    /** The catalog's pictures, objects of the stand-in's OSS: plain placeholders, one solid colour each (made once). */
    static final Map<String, byte[]> PICTURES = new LinkedHashMap<>();

    static {
        String[] keys = {"catalog/bg-1.jpg", "catalog/bg-2.jpg", "catalog/gift-rose.png", "catalog/gift-cake.png", "catalog/todo-1.png",
                "catalog/todo-2.png", "catalog/music-1.jpg", "catalog/album-1.jpg", "catalog/event-1.jpg"};
        int[] colours = {0xF8BBD0, 0xB3E5FC, 0xE53935, 0xFFB300, 0x43A047, 0x1E88E5, 0x8E24AA, 0x00897B, 0x6D4C41};
        for (int i = 0; i < keys.length; i++) {
            BufferedImage picture = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 120; y++) {
                for (int x = 0; x < 120; x++) picture.setRGB(x, y, colours[i]);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, keys[i].endsWith(".png") ? "png" : "jpg", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            PICTURES.put(keys[i], out.toByteArray());
        }
    }

    private static void put(Store s, String name, String json) {
        s.catalog.put(name, JsonParser.parseString(json.replace('\'', '"')));
    }
}
