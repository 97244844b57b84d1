// Stands in for the API server's doctor calls (departments, doctors, consultation) and the message box; ApiServer registers them.
package stubs.server;

import com.valrivio.recipe.entity.enums.AttentionType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.enums.SellerType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.doctor.DoctorByDeptNameRequest;
import com.valrivio.recipe.entity.message.client.doctor.DoctorDeptResponse;
import com.valrivio.recipe.entity.message.client.doctor.DoctorDetailRequest;
import com.valrivio.recipe.entity.message.client.doctor.DoctorDetailResponse;
import com.valrivio.recipe.entity.message.client.doctor.RapidInquiryDocRequest;
import com.valrivio.recipe.entity.message.client.doctor.RapidInquiryDocResponse;
import com.valrivio.recipe.entity.message.client.doctor.UserTagResponse;
import com.valrivio.recipe.entity.message.client.message.FindUserMessageRequest;
import com.valrivio.recipe.entity.message.client.message.FindUserMessageResponse;
import com.valrivio.recipe.entity.message.client.product.ProductSearchRequest;
import com.valrivio.recipe.entity.message.client.search.Page;
import com.valrivio.recipe.entity.message.client.store.GetSellerQualificationRequest;
import com.valrivio.recipe.entity.message.client.store.GetSellerQualificationResponse;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.DoctorDeptCatalog;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;

import java.util.ArrayList;
import java.util.List;

final class DoctorApi {

    static void register(final ApiServer api, final Store store) {
        // The departments are the first level of the department catalogue.
        api.on(MessageType.DoctorDeptList, (RequestMessage q, DoctorDeptResponse r, Store.User me) -> {
            List<DoctorDeptCatalog> list = new ArrayList<>();
            for (Store.Catalog c : store.catalogs) {
                if (c.catalogType != CatalogType.DeptCatalog || c.parentCatalogId != null) continue;
                DoctorDeptCatalog dept = new DoctorDeptCatalog();
                dept.setDeptId(c.catalogId);
                dept.setName(c.name);
                dept.setPicture(c.picture);
                list.add(dept);
            }
            r.setDoctorDeptList(list);
        });
        api.on(MessageType.GetDoctorByDeptName, (DoctorByDeptNameRequest q, DoctorDeptResponse r, Store.User me) -> {
            List<DoctorDeptVo> list = new ArrayList<>();
            for (Store.Doctor d : store.doctors) {
                if (d.getDeptName().equals(q.getDeptName())) list.add(d);
            }
            r.setDoctorDeptListData(ApiServer.page(list, new Page(q.getPageIndex() == null ? 1 : q.getPageIndex(), 14)));
        });
        // A doctor whose name, department, hospital or skills hold the key.
        api.on(MessageType.DoctorOrDeptSearch, (ProductSearchRequest q, DoctorDeptResponse r, Store.User me) -> {
            String key = ApiServer.empty(q.getSearchKey()) ? "" : q.getSearchKey().trim();
            List<DoctorDeptVo> list = new ArrayList<>();
            for (Store.Doctor d : store.doctors) {
                if ((d.getRealName() + d.getName() + d.getDeptName() + d.getHospitalName() + d.getMemo()).contains(key)) list.add(d);
            }
            r.setDoctorDeptListData(ApiServer.page(list, q.getPage()));
        });
        // sellerNo is the doctor's user number.
        api.on(MessageType.GetDoctorDetail, (DoctorDetailRequest q, DoctorDetailResponse r, Store.User me) -> {
            Store.Doctor d = doctor(store, q.getSellerNo());
            r.setDoctorDeptVo(d);
            r.setIfAttention(Bool.valueOf(me != null && me.follows(AttentionType.SellerStore).contains(d.getStoreId())));
        });
        api.on(MessageType.GetSellerQualification, (GetSellerQualificationRequest q, GetSellerQualificationResponse r, Store.User me) -> {
            Store.Doctor d = doctor(store, String.valueOf(q.getSellerNo()));
            r.setUserNo(d.getUserNo());
            r.setSellerType(SellerType.valueOf(d.getSellerType()));
            r.setRealName(d.getRealName());
            r.setGender(d.gender);
            r.setHospitalName(d.getHospitalName());
            r.setDeptName(d.getDeptName());
            r.setJobTitle(d.getJobTitle());
            r.setWorkCompany(d.getWorkCompany());
            r.setPosition(d.getJobTitle());
        });
        // The doctors whose stores the caller follows.
        api.on(MessageType.QueryAttentionList, (RequestMessage q, DoctorDeptResponse r, Store.User me) -> {
            List<DoctorDeptVo> list = new ArrayList<>();
            for (Store.Doctor d : store.doctors) {
                if (me.follows(AttentionType.SellerStore).contains(d.getStoreId())) list.add(d);
            }
            r.setDoctorDeptListData(list);
        });
        api.on(MessageType.GetUserTag, (RequestMessage q, UserTagResponse r, Store.User me) ->
                r.setUserTagList(store.userTags));
        // Assigns the first doctor whose department or one of whose skills the question names,
        // else the first doctor.
        api.on(MessageType.RapidInquiry, (RapidInquiryDocRequest q, RapidInquiryDocResponse r, Store.User me) -> {
            String question = ApiServer.empty(q.getQuestionTagMsg()) ? "" : q.getQuestionTagMsg();
            for (Store.Doctor d : store.doctors) {
                if (!SellerType.Doctor.name().equals(d.getSellerType())) continue;
                if (r.getDoctorVo() == null) r.setDoctorVo(d);
                for (String term : (d.getDeptName() + "、" + d.getMemo()).split("、")) {
                    if (question.contains(term)) {
                        r.setDoctorVo(d);
                        return;
                    }
                }
            }
        });
        api.on(MessageType.FindUserMessage, (FindUserMessageRequest q, FindUserMessageResponse r, Store.User me) ->
                r.setMessageList(ApiServer.page(store.userMessages.get(q.getType()), q.getPage())));
    }

    private static Store.Doctor doctor(Store store, String userNo) throws ApiServer.Fail {
        Store.Doctor d = userNo == null || !userNo.matches("\\d+") ? null : store.doctor(Long.valueOf(userNo));
        if (d == null) throw new ApiServer.Fail(ErrorMsg.userUnexist);
        return d;
    }
}
