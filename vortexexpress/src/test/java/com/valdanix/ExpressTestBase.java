/*
 * Shared base for the endpoint tests: runs the full application with MockMvc and exposes
 * ExpressConstant and the three repositories, so subclasses can set the app code, seed rows and
 * check what was stored.
 */
package com.valdanix;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.valdanix.vortexexpress.constant.ExpressConstant;
import com.valdanix.vortexexpress.dao.repository.ExpressCompanyRepository;
import com.valdanix.vortexexpress.dao.repository.ExpressDetailInfoRepository;
import com.valdanix.vortexexpress.dao.repository.ExpressInfoRepository;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Boots EhscareApplication as the program joins it, on empty tables.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ExpressTestBase {

	@Autowired
	protected MockMvc mvc;
	@Autowired
	protected ExpressConstant expressConstant;
	@Autowired
	protected ExpressInfoRepository expressInfoRepository;
	@Autowired
	protected ExpressDetailInfoRepository expressDetailInfoRepository;
	@Autowired
	protected ExpressCompanyRepository expressCompanyRepository;

	/**
	 * The Spring test context, and its database, is reused across test classes, so every table is
	 * cleared before each test to keep counts and orderings exact.
	 */
	@Before
	public void emptyTables() {
		expressInfoRepository.deleteAll();
		expressDetailInfoRepository.deleteAll();
		expressCompanyRepository.deleteAll();
	}

	/**
	 * Paths are given relative to the /vortexexpress prefix, and every call is a GET.
	 */
	protected ResultActions call(String path) throws Exception {
		return mvc.perform(get("/vortexexpress/" + path));
	}
}
