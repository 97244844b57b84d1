/*
 * Creates every activity declared for the package under Robolectric and records each one that
 * throws, so a single run reports all the failing screens at once. startExtras builds the Intent
 * extras each screen reads when it is created, keyed by activity class. It uses extras to pack
 * key/value pairs into a Bundle. Classes with no entry get a bare Intent. The one test reads the
 * declared activities from the package manager, builds and sets up each in turn, and fails if any
 * were recorded, with the message listing them all.
 */
package com.valrivio.recipe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.enums.DrawChannelType;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.enums.UserMessageType;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartResponse;
import com.valrivio.recipe.entity.message.client.product.ProductPromotionResponse;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.entity.message.vo.OrderInfoVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.entity.message.vo.StoreVo;
import com.valrivio.recipe.entity.message.vo.WithdrawVO;
import com.valrivio.recipe.ui.activity.CatalogItemListActivity;
import com.valrivio.recipe.ui.activity.ChatImagePreviewActivity;
import com.valrivio.recipe.ui.activity.ChatImageViewActivity;
import com.valrivio.recipe.ui.activity.FindDoctorDetailsActivity;
import com.valrivio.recipe.ui.activity.HealthCategoryActivity;
import com.valrivio.recipe.ui.activity.MessageListActivity;
import com.valrivio.recipe.ui.activity.OrderConfirmActivity;
import com.valrivio.recipe.ui.activity.OrderDetailActivity;
import com.valrivio.recipe.ui.activity.PayPwdForgetActivity;
import com.valrivio.recipe.ui.activity.PromoComboActivity;
import com.valrivio.recipe.ui.activity.StoreDetailsActivity;
import com.valrivio.recipe.ui.activity.WithdrawCompleteActivity;
import com.valrivio.recipe.ui.activity.WithdrawDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Every activity that the manifest declares can be created with its layout and resources,
 * given the extras its starters put in the Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Takes alternating keys and values: even positions are cast to String keys, and each odd
     * position is stored under the key before it with putSerializable. For example ("path",
     * "/sdcard/DCIM/photo.jpg") gives a one-entry Bundle. Callers must pass an even count with a
     * String at every even position. An odd count reads past the end of the array, and a
     * non-String key throws ClassCastException.
     */
    private static Bundle extras(Serializable... keysAndValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            b.putSerializable((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return b;
    }

    /**
     * Keys are Class objects so the test can look a Bundle up by the class it loaded from the
     * manifest name. Each call builds fresh objects, so no screen sees state another screen
     * changed.
     */
    private static Map<Class<?>, Bundle> startExtras() {
        ShoppingCartResponse cart = new ShoppingCartResponse();
        cart.setCartList(new ArrayList<ShoppingCartVo>());
        OrderInfoVo order = new OrderInfoVo();
        order.setOrderNo(1L);
        order.setOrderStatus(OrderStatus.Unpay);
        // What ImageMessage sends: the element as JSON, with its thumbnail and original image.
        String imageElem = "{\"imageList\":[{\"type\":\"Thumb\",\"url\":\"file:///sdcard/DCIM/photo.jpg\",\"width\":99,\"height\":99},"
                + "{\"type\":\"Original\",\"url\":\"file:///sdcard/DCIM/photo.jpg\",\"width\":400,\"height\":400}]}";
        Map<Class<?>, Bundle> m = new HashMap<>();
        // Enum values go in as their name() Strings, and the id 1 is boxed to an Integer, which is
        // Serializable.
        m.put(CatalogItemListActivity.class, extras("CatalogType", CatalogType.ProductCatalog.name(), "GrandPaId", 1));
        m.put(ChatImagePreviewActivity.class, extras("path", "/sdcard/DCIM/photo.jpg"));
        m.put(ChatImageViewActivity.class, extras("TIMImageElem", imageElem));
        m.put(FindDoctorDetailsActivity.class, extras("DoctorDeptVo", new DoctorDeptVo(), "IsChatIn", false));
        m.put(HealthCategoryActivity.class, extras("CatalogType", CatalogType.DeptCatalog.name()));
        m.put(MessageListActivity.class, extras("UserMessageType", UserMessageType.System.name()));
        m.put(OrderConfirmActivity.class, extras("ShoppingCartResponseEx", cart));
        m.put(OrderDetailActivity.class, extras("OrderInfoVo", order));
        m.put(PayPwdForgetActivity.class, extras("Question", "question", "Anser", "answer"));
        m.put(PromoComboActivity.class, extras("ProductPromotionResponse", new ProductPromotionResponse()));
        m.put(StoreDetailsActivity.class, extras("StoreVo", new StoreVo()));
        m.put(WithdrawCompleteActivity.class, extras("ChannelType", DrawChannelType.Alipay.name(), "WithdrawMoney", "1.00"));
        // This screen's extra is keyed by the activity's own fully qualified class name rather
        // than a short literal.
        m.put(WithdrawDetailsActivity.class, extras(WithdrawDetailsActivity.class.getName(), new WithdrawVO()));
        return m;
    }

    @Test
    public void everyDeclaredActivityIsCreated() throws Exception {
        // GET_ACTIVITIES makes the returned PackageInfo fill its activities array from the
        // manifest's activity entries.
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.valrivio.recipe", PackageManager.GET_ACTIVITIES);
        Map<Class<?>, Bundle> startExtras = startExtras();
        List<String> failed = new ArrayList<>();
        for (ActivityInfo activity : info.activities) {
            try {
                // asSubclass throws ClassCastException for a declared class that is not an
                // Activity, and that exception is caught and recorded like any other.
                Class<? extends Activity> cls = Class.forName(activity.name).asSubclass(Activity.class);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
                if (startExtras.containsKey(cls)) {
                    intent.putExtras(startExtras.get(cls));
                }
                // setup() drives the activity through creation, start and resume, so layout
                // inflation and anything the screen reads from its extras run here.
                Robolectric.buildActivity(cls, intent).setup();
            } catch (Throwable e) {
                failed.add(activity.name + ": " + e);
            }
        }
        // An empty list passes. Otherwise the message gives one "name: exception" line per failed
        // screen.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
