// Replacement for ByteDance's service manager (used by the JS bridge): finds the implementation of a service
// interface through java.util.ServiceLoader; null when none is provided.
package com.bytedance.news.common.service.manager;

import java.util.Iterator;
import java.util.ServiceLoader;

public class ServiceManager {
    public static <T> T getService(Class<T> serviceClass) {
        Iterator<T> it = ServiceLoader.load(serviceClass).iterator();
        return it.hasNext() ? it.next() : null;
    }
}
