/*
 * Singleton that keeps a history of registration records in LitePal, found by mac address. Each
 * lookup returns the first match or null.
 */
package com.dorrodor.chudian.model.dao;

import com.dorrodor.chudian.model.bean.RegInfo;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 保存注册信息工具，历史注册记录<p>
 */
public class RegInfoManager {
	/**
	 * Created on the first call to getInstance and then reused.
	 */
	private static RegInfoManager instance = null;
	
	private RegInfoManager(){}

	/** 获取单例 */
	public static final RegInfoManager getInstance() {
		if (instance == null) {
			synchronized (UserManager.class) {
				if (instance == null) {
					instance = new RegInfoManager();
				}
			}
		}
		
		return instance;
	}

	/**
	 * 按照提供的mac地址返回指定的历史注册信息
	 * @param mac mac地址
	 * @return
	 */
	public RegInfo findByMac(String mac) {
		// If several records share the mac, the first is returned; if none match, null is
		// returned.
		List<RegInfo> regInfos = DataSupport.where("mac=?", mac).find(RegInfo.class);
		
		if (regInfos != null && regInfos.size()>0) {
			return regInfos.get(0);
		}else {
			return null;
		}
	}

	/**
	 * 保存注册信息(历史记录)
	 * @param regInfo
	 */
	public boolean saveRegInfo(RegInfo regInfo) {
		return regInfo.save();
	}

	/**
	 * 按mac地址查找一条注册信息
	 * @param mac
	 * @return
	 */
	public RegInfo findFirstByMac(String mac) {
		// Runs the same query as findByMac and returns the same result.
		List<RegInfo> regInfos = DataSupport.where("mac=?", mac).find(RegInfo.class);
		
		if (regInfos != null && regInfos.size()>0) {
			return regInfos.get(0);
		}else {
			return null;
		}
	}
	
	/**
	 * 获得所有注册信息
	 */
	public List<RegInfo> findAllRegInfos() {
		return DataSupport.findAll(RegInfo.class);
	}
}
