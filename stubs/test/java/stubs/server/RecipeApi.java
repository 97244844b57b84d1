// Stands in for the API server's prescription calls (cases, doctors on call, prescriptions, feedback); ApiServer registers them.
package stubs.server;

import com.valrivio.recipe.entity.enums.SellerType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.doctor.RapidInquiryDocResponse;
import com.valrivio.recipe.entity.message.client.recipe.GetPrescriptionCaseRequest;
import com.valrivio.recipe.entity.message.client.recipe.HangUpDocPhoneRequest;
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionCaseRequest;
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionListResponse;
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionListVo;
import com.valrivio.recipe.entity.message.client.user.CreateFeedbackReqest;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

final class RecipeApi {

    static void register(final ApiServer api, final Store store) {
        // Updates the buyer's case that no doctor has taken yet, or keeps a new one.
        api.on(MessageType.AddPrescriptionCase, (PrescriptionCaseRequest q, ResponseMessage r, Store.User me) -> {
            Store.Case c = openCase(store, me);
            if (c == null) {
                c = new Store.Case();
                c.buyerNo = me.userId;
                store.cases.add(c);
            }
            c.vo = q.getPrescriptionCase();
        });
        // A doctor who is not on a call takes the buyer's open case; with none free the answer
        // holds no doctor.
        api.on(MessageType.AllotmentRecipeDoc, (RequestMessage q, RapidInquiryDocResponse r, Store.User me) -> {
            for (DoctorDeptVo d : store.doctors) {
                if (!SellerType.Doctor.name().equals(d.getSellerType()) || store.calls.containsKey(d.getUserNo())) continue;
                store.calls.put(d.getUserNo(), me.userId);
                Store.Case c = openCase(store, me);
                if (c != null) c.doctorNo = d.getUserNo();
                r.setDoctorVo(d);
                return;
            }
        });
        // Frees the doctor from his call with this buyer.
        api.on(MessageType.HangUpDocPhone, (HangUpDocPhoneRequest q, ResponseMessage r, Store.User me) ->
                store.calls.remove(q.getSellerNo(), q.getBuyerNo()));
        api.on(MessageType.GetPrescriptionList, (GetPrescriptionCaseRequest q, PrescriptionListResponse r, Store.User me) ->
                r.setPrescriptions(ApiServer.page(store.prescriptions.get(q.getBuyerNo()), q.getPage())));
        api.on(MessageType.CreateFeedback, (CreateFeedbackReqest q, ResponseMessage r, Store.User me) ->
                store.feedbacks.add(q));
    }

    private static Store.Case openCase(Store store, Store.User me) {
        for (int i = store.cases.size() - 1; i >= 0; i--) {
            Store.Case c = store.cases.get(i);
            if (c.buyerNo.equals(me.userId) && c.doctorNo == null) return c;
        }
        return null;
    }

    /**
     * The doctor's own app, after a call he took: his prescription for the last case he was given,
     * with his diagnosis; its picture is served under /res/.
     */
    static void prescribe(Store store, long doctorNo, String diagnosis) {
        Store.Case c = null;
        for (Store.Case each : store.cases) {
            if (Objects.equals(each.doctorNo, doctorNo)) c = each;
        }
        long id = 0;
        for (List<PrescriptionListVo> list : store.prescriptions.values()) {
            for (PrescriptionListVo p : list) id = Math.max(id, p.getId());
        }
        PrescriptionListVo p = new PrescriptionListVo();
        p.setId(id + 1);
        p.setName(c.vo.getName());
        p.setMobile(c.vo.getMobile());
        p.setDiagnosis(diagnosis);
        p.setCreateTime(new Date());
        p.setSellerName(store.doctor(doctorNo).getRealName());
        p.setOverdue(0);
        p.setPictureUrl("recipe/" + p.getId() + ".png");
        store.prescriptions.computeIfAbsent(c.buyerNo, k -> new ArrayList<>()).add(0, p);
    }
}
