package com.melvoza.greasy.persistence.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * 回顾页面
 */
data class GalleryRecall constructor(

    /**
     * 昵称
     */
    val nickname: String? = "",

    /**
     * 一句话描述
     */
    val summary: String? = "",

    /**
     * 文件列表
     */
    val medias: ArrayList<GalleryMedia> = ArrayList(),

    /**
     * 标签列表
     */
    val topics: ArrayList<String> = ArrayList(),

    /**
     * 背景音乐类型
     */
    val musicId: Int = 0,

    /**
     * 背景音乐封面
     */
    val musicCoverUrl: String? = "",

    /**
     * 背景音乐 二进制下载地址
     */
    val musicUrl: String? = ""
) : Serializable
