// Stand-in for ARouter's SerializationService (a provider type; none is registered in this app).
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
