package com.garronex.testutil;

import cn.leancloud.LCUser;

import com.garronex.Data.State;
import com.garronex.infra.storage.KVStorage;
import com.garronex.pof.PofManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Base of the tests: starts the LeanCloud stand-in once; after each test logs out and drops the
 * singletons, which outlive the test's Application in Robolectric's sandbox, so the next test starts fresh.
 */
public abstract class CloudTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @After
    public void logout() throws ReflectiveOperationException {
        LCUser.logOut();
        clear(State.class, "instance");
        clear(PofManager.class, "instance");
        clear(KVStorage.class, "cache");
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        if (field.get(null) instanceof Map) {
            ((Map<?, ?>) field.get(null)).clear();
        } else {
            field.set(null, null);
        }
    }
}
