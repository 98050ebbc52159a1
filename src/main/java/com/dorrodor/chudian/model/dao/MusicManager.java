/*
 * Static helpers for music records in LitePal. Each record is found by music_path or by its local
 * and deleted flags, and deleting by path first looks the record up to get its primary key.
 */
package com.dorrodor.chudian.model.dao;

import com.dorrodor.chudian.model.bean.Music;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 音乐信息管理
 */

public class MusicManager {
	/**
	 * 按照提供的 music_path 查找指定的音频数据
	 * 
	 * @param music_path
	 * @return
	 */
	public static Music findByPath(String music_path) {
		// If several rows share the path, only the first one is returned; if none match, the
		// result is null.
		List<Music> all = DataSupport.where("music_path = ?", music_path).find(Music.class);

		if (all.isEmpty()) {
			return null;
		} else {
			return all.get(0);
		}
	}

	/**
	 * 按照提供的本地/服务器，已删除/未删除 查找指定的音频数据
	 * 
	 * @param is_local
	 * @param deleted
	 * @return
	 */
	public static List<Music> findByLocalAndDeleted(boolean is_local, boolean deleted) {
		// Query arguments are strings, so each boolean is bound as "1" or "0"; for example, (true,
		// false) looks for is_local = 1 and deleted = 0.
		return DataSupport.where("is_local = ? and deleted = ?", is_local ? "1" : "0", deleted ? "1" : "0").find(Music.class);
	}

	/**
	 * 保存音频数据到数据库
	 * 
	 * @return
	 */
	public static boolean saveMusic(Music music) {
		return music.save();
	}

	/**
	 * 更新音频信息
	 * 
	 * @return
	 */
	public static int updateMusic(Music music) {
		// Updates the row with the bean's id and returns the number of rows changed.
		return music.update(music.getId());
	}

	/**
	 * 按 music_path 删除一条数据
	 * 
	 * @return
	 */
	public static int delete(String music_path) {
		// Only the first record matching the path is deleted, through its id.
		Music temp = findByPath(music_path);

		if (temp != null) {
			return DataSupport.delete(Music.class, temp.getId());
		}

		// 0 means no record had that path.
		return 0;
	}
}
