// Stand-in for Mumayi's payment center SDK: the answer to a look-up of the kept account.
package com.mumayi.paymentcenter.dao.dao;

public interface IFindDataCallback {
	void onFindDataFinish(String uname, String uid, String token);
}
