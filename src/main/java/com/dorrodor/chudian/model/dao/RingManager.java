package com.dorrodor.chudian.model.dao;

import com.dorrodor.chudian.model.bean.Ring;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 铃声信息工具，关于铃声对象数据库的所有操作
 */
public class RingManager {

	/**
	 * 获取最后一条数据
	 */
	public static Ring findLastRing() {
		return DataSupport.findLast(Ring.class);
	}

	
	/**
	 * 按主键查找铃声
	 * @param ringId
	 * @return
	 */
	public static Ring findRingById(int ringId) {
		return DataSupport.find(Ring.class, ringId);
	}
	
	/**
	 * 根据铃声的所属（Belong）和身份（rank），查找铃声
	 * @param belongTo	
	 * @param rank
	 * @return
	 */
	public static List<Ring> findByBelongToAndRank(String belongTo, String rank) {
		return DataSupport.where("belong_to = ? and rank = ?", belongTo, rank).find(Ring.class);
	}
	
	/**
	 * 保存铃声
	 * @param ring
	 * @return
	 */
	public static boolean saveRing(Ring ring) {
		return ring.save();
	}
	
	/**
	 * 删除指定铃声
	 * @param ringId
	 */
	public static void delete(int ringId) {
		DataSupport.delete(Ring.class, ringId);
	}
}
