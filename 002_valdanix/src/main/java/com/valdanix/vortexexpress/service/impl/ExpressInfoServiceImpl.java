package com.valdanix.vortexexpress.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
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
import com.valdanix.wastecommon.support.exception.VortexException;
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
 *快递主要信息表
 */
@Service("expressInfoService")
public class ExpressInfoServiceImpl  extends SimplePagingAndSortingService<ExpressInfo,Long> implements IExpressInfoService {

    private static final Logger logger = LoggerFactory.getLogger(ExpressInfoServiceImpl.class);

    @Autowired
    private ExpressInfoRepository expressInfoRepository;
    @Autowired
    private ExpressDetailInfoRepository expressDetailInfoRepository;

    @Autowired
    private IExpressInfoDao expressInfoDao;

    public BaseRepository getJpaRepository() {
        return expressInfoRepository;
    }

    /**
     * Serves the stored record and its details only when type is given and a non-deleted row
     * exists. That row must also be signed (YQS) or changed within the last 5 minutes. Otherwise
     * it queries the platform and, on success, replaces the stored record and details.
     */
    @Override
    public ExpressInfoDTO queryExpressInfo(String type, String no, String phone) {
        if(StringUtils.isEmpty(no)) {
            throw new VortexException("单号信息不存在！");
        }
        Boolean needQUeryFromAli = false;
        ExpressInfoDTO expressInfoDTO = new ExpressInfoDTO();
        ExpressInfo expressInfo = null;
        // With a blank type no stored row is looked up, so every successful query inserts a new
        // ExpressInfo.
        if(!StringUtils.isEmpty(type)) {
            //不为空的时候当做已同步的了
            expressInfo = expressInfoRepository.findFirstByTypeAndNumberAndBeenDeleted(type, no, BakDeleteModel.NO_DELETED);
            if(expressInfo != null) {
                // 未签收且距上次更新超过5分钟时重新查询
                if(!DeliverystatusEnum.YQS.getCode().equals(expressInfo.getDeliverystatus())) {
                    // 300000 ms is 5 minutes. lastChangeTime follows the platform's updateTime
                    // when one was returned, so age is measured from the platform's update, not
                    // the local save.
                    if((System.currentTimeMillis() - expressInfo.getLastChangeTime()) > 300000L) {
                        needQUeryFromAli = true;
                    }
                }
            } else {
                needQUeryFromAli = true;
            }
        } else {
            //需要进行更新后进行查询的
            needQUeryFromAli = true;
        }
        ExpressResultDTO<JSONObject> expressResultDTO = null;
        if(needQUeryFromAli) {
            expressResultDTO = ExpressQueryUtil.queryExpressInfoList(type, no, phone);
            // The response is mapped and returned to the caller before success is checked. Only
            // the block below, guarded by isSuccess, persists it.
            JSONObject resultObj = expressResultDTO.getResult();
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
            if(!CollectionUtils.isEmpty(jsonArray)) {
                for(int i=0; i < jsonArray.size(); i++) {
                    JSONObject tempObj = jsonArray.getJSONObject(i);
                    ExpressDetailInfoDTO expressDetailInfo = new ExpressDetailInfoDTO();

                    expressDetailInfo.setExpressStatus(tempObj.getString("status"));
                    // Detail rows take type and number from the response, not from the arguments,
                    // so stored details are keyed by the platform's values.
                    expressDetailInfo.setNumber(expressInfoDTO.getNumber());
                    expressDetailInfo.setTime(tempObj.getDate("time"));
                    expressDetailInfo.setType(expressInfoDTO.getType());

                    detailInfoList.add(expressDetailInfo);
                }
                // The list stays unset when the platform returns no entries. The stored path
                // always sets a list, possibly empty.
                expressInfoDTO.setList(detailInfoList);
            }
        } else {
            expressInfoDTO = expressInfoDTO.transfer(expressInfo);
            // Stored details come back newest first.
            List<ExpressDetailInfo> detailInfoList = expressDetailInfoRepository.findAllByTypeAndNumberAndBeenDeletedOrderByTimeDesc(expressInfoDTO.getType(), expressInfoDTO.getNumber(),
                    BakDeleteModel.NO_DELETED);

            List<ExpressDetailInfoDTO> detailInfoDTOList = Lists.newArrayList();
            if(!CollectionUtils.isEmpty(detailInfoList)) {
                for(ExpressDetailInfo dxpressDetailInfo : detailInfoList) {
                    ExpressDetailInfoDTO dto = new ExpressDetailInfoDTO().transfer(dxpressDetailInfo);
                    detailInfoDTOList.add(dto);
                }
            }
            expressInfoDTO.setList(detailInfoDTOList);
        }

        if(needQUeryFromAli && expressResultDTO != null && ExpressResultDTO.isSuccess(expressResultDTO)) {
            Long expressInfoId = null;
            if(expressInfo == null) {
                expressInfo = new ExpressInfo();
                // createTime is set only when the record is first created.
                expressInfo.setCreateTime(System.currentTimeMillis());
            } else {
                expressInfoId = expressInfo.getId();
            }
            // Restoring the saved id after copyProperties keeps save() updating the existing row
            // instead of inserting a new one.
            BeanUtils.copyProperties(expressInfoDTO, expressInfo);
            if(expressInfoDTO.getUpdateTime() != null) {
                // Ties lastChangeTime to the platform's updateTime, which drives the 5-minute
                // freshness check above.
                expressInfo.setLastChangeTime(expressInfoDTO.getUpdateTime().getTime());
            }
            if(expressInfoId != null) {
                expressInfo.setId(expressInfoId);
            }
            expressInfoRepository.save(expressInfo);

            //保存详细信息表数据
            expressDetailInfoRepository.deleteAllByTypeAndNumber(expressInfoDTO.getType(), expressInfoDTO.getNumber());
            if(!CollectionUtils.isEmpty(expressInfoDTO.getList())) {
                List<ExpressDetailInfo> detailInfoList = Lists.newArrayList();
                for(ExpressDetailInfoDTO dto : expressInfoDTO.getList()) {
                    ExpressDetailInfo expressDetailInfo = dto.transferToBean(dto);
                    detailInfoList.add(expressDetailInfo);
                }
                expressDetailInfoRepository.save(detailInfoList);
            }
        }
        return expressInfoDTO;
    }
}
