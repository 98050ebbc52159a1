/*
 * Static helpers that read and write alarm clocks in the LitePal database. Each method hands one
 * call straight to DataSupport or to the bean's own save and update methods.
 */
package com.dorrodor.chudian.model.dao;

import com.dorrodor.chudian.model.bean.AlarmClock;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 闹钟工具，关于闹钟的所有数据库操作
 */
public class AlarmClockManager {

	/**
	 * 按id查找闹钟
	 * @param id
	 * @return
	 */
	public static AlarmClock findById(int id) {
		return DataSupport.find(AlarmClock.class, id);
	}
	
	/**
	 * 查询所有闹钟
	 */
	public static List<AlarmClock> findAllAlarmClocks() {
		return DataSupport.findAll(AlarmClock.class);
	}
	
	/**
	 * 按照提供的用户id查找该用户所有的闹钟信息
	 * @param userId
	 * @return
	 */
	public static List<AlarmClock> findByUserId(String userId) {
		// The user id is bound as a string argument to the "?" placeholder, so all rows whose
		// userId equals it are returned.
		return DataSupport.where("userId = ?", userId).find(AlarmClock.class);
	}

	/**
	 * 保存提供的闹钟信息到数据库
	 * @param alarmClock
	 */
	public static boolean saveAlarmClock(AlarmClock alarmClock) {
		return alarmClock.save();
	}
	
	/**
	 * 根据主键修改数据库中指定的闹钟信息
	 * @param alarmClock
	 * @return
	 */
	public static int updateAlarmClock(AlarmClock alarmClock) {
		// Updates the row whose primary key equals the bean's own id and returns how many rows
		// changed, so 0 means no such row.
		return alarmClock.update(alarmClock.getId());
	}
	
	/**
	 * 获取最后一条闹钟
	 */
	public static AlarmClock findLastAlarmClock() {
		return DataSupport.findLast(AlarmClock.class);
	}
	
	/**
	 * 按id删除指定主键的闹钟信息
	 * @param alarmClockId
	 * @return
	 */
	public static int delete(int alarmClockId) {
		// Returns the number of rows removed, so 0 means no alarm clock had that id.
		return DataSupport.delete(AlarmClock.class, alarmClockId);
	}

}
