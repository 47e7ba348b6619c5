/*
 * Puzzle attachment whose payload is a list of PuzzleBean under "puzzleData". The parser reaches
 * parseData through fromJson when the type is Puzzle, and packData feeds the inherited toJson.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.extension.model.PuzzleBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//拼图游戏
public class PuzzleAttachment extends CustomAttachmentBase {

    private static final String KEY_PUZZLE_DATA = "puzzleData";
    private List<PuzzleBean> puzzleBeans;

    @Override
    public void parseData(JSONObject data) {
        // A missing puzzleData array makes getJSONArray return null and this line throw, and the
        // parser's catch absorbs that.
        puzzleBeans = data.getJSONArray(KEY_PUZZLE_DATA).toJavaList(PuzzleBean.class);
    }

    @Override
    public JSONObject packData() {
        Map<String, Object> jsonMap = new HashMap<>();
        // fastjson maps the beans here; PuzzleBean.toJson and its short keys are not used on this
        // path.
        jsonMap.put(KEY_PUZZLE_DATA,puzzleBeans);
        JSONObject jsonObject = new JSONObject(jsonMap);
        return jsonObject;
    }

    public PuzzleAttachment() {
        super(CustomAttachmentType.Puzzle);
    }


    public List<PuzzleBean> getPuzzleBeans() {
        return puzzleBeans;
    }

    public void setPuzzleBeans(List<PuzzleBean> puzzleBeans) {
        this.puzzleBeans = puzzleBeans;
    }
}
