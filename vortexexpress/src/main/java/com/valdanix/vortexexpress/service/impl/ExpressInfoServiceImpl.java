/*
 * Answers a tracking lookup for a waybill number in one of two ways. It either rebuilds the answer
 * from stored ExpressInfo and ExpressDetailInfo rows, or fetches it through ExpressQueryUtil and
 * then writes it back. The stored header's deliverystatus and lastChangeTime decide which path is
 * taken. A fetched result overwrites the matching header row, or creates one, and replaces all of
 * its detail rows, so the next lookup within five minutes is served from the database. The
 * ExpressInfo repository also backs the inherited paging and sorting operations.
 */
package com.valdanix.vortexexpress.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.valdanix.dto.Result;
import com.valdanix.util.jpa.BaseRepository;
import com.valdanix.vortexexpress.dao.api.IExpressInfoDao;
import com.valdanix.vortexexpress.dao.repository.ExpressDetailInfoRepository;
import com.valdanix.vortexexpress.dao.repository.ExpressInfoRepository;
import com.valdanix.vortexexpress.entity.bean.ExpressResultDTO;
import com.valdanix.vortexexpress.entity.dto.ExpressDetailInfoDTO;
import com.valdanix.vortexexpress.entity.dto.ExpressInfoDTO;
import com.valdanix.vortexexpress.entity.model.ExpressDetailInfo;
import com.valdanix.vortexexpress.entity.model.ExpressInfo;
import com.valdanix.vortexexpress.enumeration.DeliverystatusEnum;
import com.valdanix.vortexexpress.service.api.IExpressInfoService;
import com.valdanix.vortexexpress.util.ExpressQueryUtil;
import com.valdanix.wastecommon.service.SimplePagingAndSortingService;
import com.valdanix.wastecommon.support.model.BakDeleteModel;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 快递主要信息表
 * Tracking lookup that stores remote results in the database and serves them again until they go
 * stale.
 */
@Service("expressInfoService")
public class ExpressInfoServiceImpl extends SimplePagingAndSortingService<ExpressInfo, Long>
		implements IExpressInfoService {
	private static final Logger logger = LoggerFactory.getLogger(ExpressInfoServiceImpl.class);
	
	@Autowired
	private ExpressInfoRepository expressInfoRepository;
	@Autowired
	private ExpressDetailInfoRepository expressDetailInfoRepository;
	
	@Autowired
	private IExpressInfoDao expressInfoDao;

	@Override
	public BaseRepository getJpaRepository() {
		// Supplies the ExpressInfo repository as the one the inherited service operates on.
		return expressInfoRepository;
		}

	/**
	 * Serves the stored record and its details only when type is given and a non-deleted row
	 * exists. That row must also be signed (YQS) or fetched within the last 5 minutes. Otherwise
	 * it queries the platform and, on success, replaces the stored record and details.
	 */
	@Override
	public Result<ExpressInfoDTO> queryExpressInfo(String type, String no, String phone) {
		// Null or "" fails at once. A whitespace-only number is not empty to this check and goes
		// on to the lookup.
		if(StringUtils.isEmpty(no)){
			return Result.newFaild("单号信息不存在！");
		}
		
		Boolean needQueryFromAli = false;
		
		ExpressInfoDTO expressInfoDTO = new ExpressInfoDTO();
		
		ExpressInfo expressInfo = null;
		// Without a type, no stored row is consulted at all. For example, with lastChangeTime at
		// 10:00:00, a lookup at 10:04:59 is 299000 ms later and is served from storage, while one
		// at 10:05:01 is 301000 ms later and fetches again.
		if(!StringUtils.isEmpty(type)){
		    expressInfo = expressInfoRepository.findFirstByTypeAndNumberAndBeenDeleted(type, no, BakDeleteModel.NO_DELETED);
			if(expressInfo != null){
				//流程未结束，且上次更新时间距离当前时间已经超过五分中，则重新查询
				if(!DeliverystatusEnum.YQS.getCode().equals(expressInfo.getDeliverystatus())
						&& System.currentTimeMillis() - expressInfo.getLastChangeTime() > 5 * 60 * 1000){
					needQueryFromAli = true;
				}
			}else{
				needQueryFromAli = true;
			}
		}else{
			needQueryFromAli = true;
		}
		
		ExpressResultDTO<JSONObject> expressResultDTO = null;
		
		if(needQueryFromAli){
			// type may be null or empty here; it is passed through as received, as is phone.
			expressResultDTO = ExpressQueryUtil.queryExpressInfoList(type, no, phone);
			if(!ExpressResultDTO.isSuccess(expressResultDTO)){
				return Result.newFaild(expressResultDTO.getMsg());
			}
			
			JSONObject resultObj = expressResultDTO.getResult();
			// Fields are read by key, so a key missing from the platform's result leaves the
			// matching DTO field null.
			expressInfoDTO.setCourier(resultObj.getString("courier"));
			expressInfoDTO.setCourierPhone(resultObj.getString("courierPhone"));
			expressInfoDTO.setDeliverystatus(resultObj.getInteger("deliverystatus"));
			expressInfoDTO.setExpName(resultObj.getString("expName"));
			expressInfoDTO.setExpPhone(resultObj.getString("expPhone"));
			expressInfoDTO.setExpSite(resultObj.getString("expSite"));
			expressInfoDTO.setIssign(resultObj.getInteger("issign"));
			expressInfoDTO.setLogo(resultObj.getString("logo"));
			expressInfoDTO.setNumber(resultObj.getString("number"));
			expressInfoDTO.setTakeTime(resultObj.getString("takeTime"));
			expressInfoDTO.setType(resultObj.getString("type"));
			expressInfoDTO.setUpdateTime(resultObj.getDate("updateTime"));
			
			JSONArray jsonArray = resultObj.getJSONArray("list");
			List<ExpressDetailInfoDTO> detailInfoList = Lists.newArrayList();
			if(!CollectionUtils.isEmpty(jsonArray)){
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject tempObj = jsonArray.getJSONObject(i);
					ExpressDetailInfoDTO expressDetailInfo = new ExpressDetailInfoDTO();
					expressDetailInfo.setExpressStatus(tempObj.getString("status"));
					// Detail rows take type and number from the platform's response rather than
					// the request, so they match the header row saved below.
					expressDetailInfo.setNumber(expressInfoDTO.getNumber());
					expressDetailInfo.setTime(tempObj.getDate("time"));
					expressDetailInfo.setType(expressInfoDTO.getType());
					
					detailInfoList.add(expressDetailInfo);
				}
				// With an absent or empty list, setList is never called, and nothing is inserted
				// into the detail table afterwards.
				expressInfoDTO.setList(detailInfoList);
			}
		}else{
			// The cached path builds the DTO from the stored row and reloads its non-deleted
			// details, newest time first.
			expressInfoDTO = expressInfoDTO.transfer(expressInfo);
			List<ExpressDetailInfo> detailInfoList = expressDetailInfoRepository
					.findAllByTypeAndNumberAndBeenDeletedOrderByTimeDesc(expressInfoDTO.getType(), 
							expressInfoDTO.getNumber(), BakDeleteModel.NO_DELETED);
			List<ExpressDetailInfoDTO> detailInfoDTOList = Lists.newArrayList();
			if(!CollectionUtils.isEmpty(detailInfoList)){
				for (ExpressDetailInfo expressDetailInfo : detailInfoList) {
					detailInfoDTOList.add(new ExpressDetailInfoDTO().transfer(expressDetailInfo));
				}
			}
			expressInfoDTO.setList(detailInfoDTOList);
		}
		
		// Only results fetched in this call are persisted; an answer built from storage is
		// returned without writing anything.
		if(needQueryFromAli && expressResultDTO != null && ExpressResultDTO.isSuccess(expressResultDTO)){
		    Long expressInfoId = null;
		    // No row found above (always so without a type): look it up by the type and number the platform sent.
		    if(expressInfo == null){
		        // The lookup uses the type and number the platform reported, so a request made
		        // without a type still updates an existing row.
		        expressInfo = expressInfoRepository.findFirstByTypeAndNumberAndBeenDeleted(expressInfoDTO.getType(),
		                expressInfoDTO.getNumber(), BakDeleteModel.NO_DELETED);
		    }
		    if(expressInfo == null){
		        expressInfo = new ExpressInfo();
		        // createTime is set only when a new row is created; an existing row keeps its own
		        // value.
		        expressInfo.setCreateTime(System.currentTimeMillis());
		    }else{
		        expressInfoId = expressInfo.getId();
		    }
		    // Copies the DTO's matching properties onto the entity, overwriting what was stored.
		    BeanUtils.copyProperties(expressInfoDTO, expressInfo);
		    
		    // lastChangeTime drives the five-minute staleness check, so it records this fetch.
		    expressInfo.setLastChangeTime(System.currentTimeMillis());
		    
		    if(expressInfoId != null){
		        // Puts back the id read before the copy, so save updates the existing row instead
		        // of inserting a second one.
		        expressInfo.setId(expressInfoId);
		    }
		    
		    expressInfoRepository.save(expressInfo);
		    
		    // Deletes every detail row for this type and number before the fresh list is inserted,
		    // so repeated fetches do not pile up duplicates.
		    expressDetailInfoRepository.deleteAllByTypeAndNumber(expressInfoDTO.getType(), expressInfoDTO.getNumber());
		    if(!CollectionUtils.isEmpty(expressInfoDTO.getList())){
		        List<ExpressDetailInfo> detailInfoList = Lists.newArrayList();
		        for (ExpressDetailInfoDTO dto : expressInfoDTO.getList()) {
		            detailInfoList.add(dto.transferToBean(dto));
		        }
		        
		        expressDetailInfoRepository.save(detailInfoList);
		    }
		}
		// Both paths return success here; on the fetch path the list keeps the order the platform
		// sent.
		return Result.newSuccess(expressInfoDTO);
	}

}
