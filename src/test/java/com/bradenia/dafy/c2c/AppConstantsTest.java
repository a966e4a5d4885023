package com.bradenia.dafy.c2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

import com.bradenia.dafy.c2c.util.Md5Util;

/** The code tables the reply handlers rest on, and every address going to the one server. */
public class AppConstantsTest {

	@Test
	public void reloginCodesAndDefaultErrorHaveMessages() {
		assertNotNull(AppConstants.errorMessages.get("666"));
		for (String code : AppConstants.reloginCodes) {
			assertNotNull(code, AppConstants.errorMessages.get(code));
		}
		// success and "system notice" never force a relogin
		assertTrue(!java.util.Arrays.asList(AppConstants.reloginCodes).contains("000"));
		assertTrue(!java.util.Arrays.asList(AppConstants.reloginCodes).contains("1000"));
	}

	@Test
	public void transactionTypesAreKeyedByMd5OfTheType() {
		assertEquals("支付", AppConstants.transactionTypes.get(Md5Util.md5("1")));
		assertEquals("提现", AppConstants.transactionTypes.get(Md5Util.md5("3")));
	}

	@Test
	public void everyBankNameHasAnIconAsset() {
		for (String name : AppConstants.bankCodesCommon.values()) {
			assertTrue(name, AppConstants.bankIconMap.get(name).startsWith("BANK_"));
		}
	}

	@Test
	public void everyUrlGoesToTheConfiguredServer() throws Exception {
		String server = "http://" + AppConstants.serverHost + AppConstants.serverPort + "/";
		int urls = 0;
		for (Field field : AppConstants.class.getDeclaredFields()) {
			if (Modifier.isPublic(field.getModifiers()) && field.getType() == String.class
					&& field.getName().matches(".*(Url|URL)")) {
				assertTrue(field.getName(), (field.get(null) + "/").startsWith(server));
				urls++;
			}
		}
		assertTrue(urls > 20);
	}
}
