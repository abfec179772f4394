/*
 * Checks the read endpoints against rows seeded straight through the repositories, with each row's
 * createTime and deletion flag set so the expected ordering and filtering are known in advance.
 * Listings are expected newest first by createTime, with soft-deleted rows left out, and paging
 * counts pages from one. Besides the list endpoints it covers the status select list, the
 * generated API docs and the query failure when the app code is blank.
 */
package com.valdanix;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.valdanix.vortexexpress.entity.model.ExpressCompany;
import com.valdanix.vortexexpress.entity.model.ExpressDetailInfo;
import com.valdanix.vortexexpress.entity.model.ExpressInfo;
import com.valdanix.wastecommon.support.model.BakDeleteModel;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The endpoints that read the database, through the running application.
 */
public class ExpressStoredDataTest extends ExpressTestBase {

	@Before
	public void noAppCode() {
		// queryWithoutAppCodeFailsWithItsMessage relies on the app code being blank here.
		expressConstant.setAppCode("");
	}

	/** Stores the row, then gives it the createTime (auditing stamps "now" on insert). */
	private <T extends BakDeleteModel> void store(JpaRepository<T, Long> repository, T row, long createTime, Integer beenDeleted) {
		// The second save updates the row returned by the first, so these values replace the ones
		// set on insert.
		row = repository.save(row);
		row.setCreateTime(createTime);
		row.setBeenDeleted(beenDeleted);
		repository.save(row);
	}

	/**
	 * N1 to Ncount get createTime 1000 to count*1000, so Ncount is newest; GONE is newer than all
	 * of them but soft-deleted, so it showing first would mean the delete filter failed.
	 */
	private void storeWaybills(int count) {
		for (int i = 1; i <= count; i++) {
			ExpressInfo info = new ExpressInfo();
			info.setType("YUNDA");
			info.setNumber("N" + i);
			store(expressInfoRepository, info, i * 1000L, BakDeleteModel.NO_DELETED);
		}
		ExpressInfo deleted = new ExpressInfo();
		deleted.setType("YUNDA");
		deleted.setNumber("GONE");
		store(expressInfoRepository, deleted, 99000L, BakDeleteModel.DELETED);
	}

	private ResultActions read(String path) throws Exception {
		return call(path).andExpect(jsonPath("$.success").value(true));
	}

	@Test
	public void deliverystatusSelectListsTheSevenStatusesInOrder() throws Exception {
		// Codes 0 to 6 must come in order, with the first and last names checked.
		read("expressInfo/deliverystatusSelect")
				.andExpect(jsonPath("$.data[*].code").value(contains(0, 1, 2, 3, 4, 5, 6)))
				.andExpect(jsonPath("$.data[0].name").value("快递收件(揽件"))
				.andExpect(jsonPath("$.data[6].name").value("退件签收"));
	}

	@Test
	public void waybillsAreListedNewestFirstWithoutDeletedOnes() throws Exception {
		storeWaybills(2);
		read("expressInfo/pageList?page=1&rows=10").andExpect(jsonPath("$.data.total").value(2))
				.andExpect(jsonPath("$.data.rows[*].number").value(contains("N2", "N1")));
		read("expressInfo/list").andExpect(jsonPath("$.data[*].number").value(contains("N2", "N1")));
	}

	@Test
	public void pagingFallsBackToPageOneOfTenAndCountsPagesFromOne() throws Exception {
		// With twelve rows newest first, a missing page and size, or page 0 with rows -1, give
		// page 1 of 10 starting at N12; page 2 of 5 skips N12 to N8 and returns N7 to N3.
		storeWaybills(12);
		read("expressInfo/pageList").andExpect(jsonPath("$.data.total").value(12))
				.andExpect(jsonPath("$.data.rows", hasSize(10)))
				.andExpect(jsonPath("$.data.rows[0].number").value("N12"));
		read("expressInfo/pageList?page=0&rows=-1").andExpect(jsonPath("$.data.rows", hasSize(10)))
				.andExpect(jsonPath("$.data.rows[0].number").value("N12"));
		read("expressInfo/pageList?page=2&rows=5")
				.andExpect(jsonPath("$.data.rows[*].number").value(contains("N7", "N6", "N5", "N4", "N3")));
	}

	@Test
	public void companiesAreListedNewestFirstWithoutDeletedOnes() throws Exception {
		// createTime runs 0, 1000, 2000 and the third code is soft-deleted, leaving the second
		// newest and the first alone on page 2 of size 1.
		String[] codes = { "YUNDA", "SFEXPRESS", "EMS" };
		for (int i = 0; i < codes.length; i++) {
			ExpressCompany company = new ExpressCompany();
			company.setCode(codes[i]);
			company.setName(codes[i] + "快递");
			store(expressCompanyRepository, company, i * 1000L, i == 2 ? BakDeleteModel.DELETED : BakDeleteModel.NO_DELETED);
		}
		read("expressCompany/pageList?rows=1&page=2").andExpect(jsonPath("$.data.total").value(2))
				.andExpect(jsonPath("$.data.rows[*].code").value(contains("YUNDA")));
		read("expressCompany/list").andExpect(jsonPath("$.data[*].code").value(contains("SFEXPRESS", "YUNDA")))
				.andExpect(jsonPath("$.data[0].name").value("SFEXPRESS快递"));
	}

	@Test
	public void trackingEventsAreListedNewestFirstWithoutDeletedOnes() throws Exception {
		// Times rise with i and event 3 is soft-deleted, so filtered by company and number the
		// list reads event 2, then event 1.
		for (int i = 1; i <= 3; i++) {
			ExpressDetailInfo event = new ExpressDetailInfo();
			event.setType("YUNDA");
			event.setNumber("N1");
			event.setTime(new Date(1765000000000L + i));
			event.setExpressStatus("event " + i);
			store(expressDetailInfoRepository, event, i * 1000L, i == 3 ? BakDeleteModel.DELETED : BakDeleteModel.NO_DELETED);
		}
		// These rows differ from the filter only in type or only in number, so the filtered list
		// must leave them out.
		String[][] others = { { "ZTO", "N1" }, { "YUNDA", "N2" } };
		for (String[] other : others) {
			ExpressDetailInfo event = new ExpressDetailInfo();
			event.setType(other[0]);
			event.setNumber(other[1]);
			event.setTime(new Date(1765000000000L));
			event.setExpressStatus(other[0] + " " + other[1]);
			store(expressDetailInfoRepository, event, 500L, BakDeleteModel.NO_DELETED);
		}
		read("expressDetailInfo/list?companyCode=YUNDA&nu=N1").andExpect(jsonPath("$.data[*].expressStatus").value(contains("event 2", "event 1")))
				.andExpect(jsonPath("$.data[0].timeStr").isString());
		// Unfiltered, the list holds the two live N1 events plus the two others.
		read("expressDetailInfo/list").andExpect(jsonPath("$.data", hasSize(4)));
	}

	@Test
	public void apiDocsDescribeTheThreeControllers() throws Exception {
		// The generated Swagger spec must carry all three controller tags and their paths under
		// the /vortexexpress prefix.
		mvc.perform(get("/v2/api-docs")).andExpect(jsonPath("$.tags[*].name").value(hasItems("快递信息", "快递公司", "快递详细跟踪信息")))
				.andExpect(jsonPath("$.paths['/vortexexpress/expressInfo/queryExpressInfo'].get").exists())
				.andExpect(jsonPath("$.paths['/vortexexpress/expressCompany/syncCompanyInfo'].get").exists())
				.andExpect(jsonPath("$.paths['/vortexexpress/expressDetailInfo/list'].get").exists());
	}

	@Test
	public void queryWithoutAppCodeFailsWithItsMessage() throws Exception {
		call("expressInfo/queryExpressInfo?no=X").andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("查询失败!未配置阿里快递查询appCode,请先配置"));
		// The list stays empty because the failed query wrote nothing.
		read("expressInfo/list").andExpect(jsonPath("$.data", hasSize(0)));
	}
}
