package com.dorrodor.chudian.config;

/*
 * api接口
 */
public final class API {
    /*
     * 硬件api
     */
    public static final class HARDWARE {

    }

    /*
     * 音乐api
     */
    public static final class MUSIC {

    }

	/*
	 * 视频api
	 */
    public static final class VIDEO {

    }

	/**
	 * 用户
	 */
    public static final class USER {

    }

    /**
     * 树
     */
    public class TREE {

    }
}
