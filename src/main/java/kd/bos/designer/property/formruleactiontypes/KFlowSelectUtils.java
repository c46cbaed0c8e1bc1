/*
 * Limits an F7 selection list to flow instances that belong to an application or its related
 * applications, and gives the popup a fixed size. The filter gathers three sets of ids: the given
 * app id, the ids of every bizapp row that shares its resolved master id, and the ids listed in
 * its inherit path. It passes the combined list to the flow design service and filters on the
 * instance ids it returns.
 */
package kd.bos.designer.property.formruleactiontypes;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.StyleCss;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.kflow.api.IFlowDesignService;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.QueryServiceHelper;

public class KFlowSelectUtils {

    private static final String BIZ_APP_ENTITY = "bos_devportal_bizapp";
    private static final String MASTER_ID = "masterid";

    /**
     * Both steps change the same event: the query filter is added first, then the popup style.
     */
    public static void init(String appId, BeforeF7SelectEvent evt) {
        filterKFlow(appId, evt);
        setStyle(evt);
    }

    private static void filterKFlow(String appId, BeforeF7SelectEvent evt) {
        IFlowDesignService service = ServiceFactory.getService(IFlowDesignService.class);
        List<String> queryAppIds = new ArrayList<>(10);
        // 元数据所属的应用实例 ID
        queryAppIds.add(appId);
        // 元数据所属的应用实例的扩展应用实例 IDs
        List<String> extendAppIds = getExtendAppIds(appId);
        // 元数据所属的应用实例的继承应用实例 IDs
        List<String> inheritAppIds = getInheritAppIds(appId);

        if (!CollectionUtils.isEmpty(extendAppIds)) {
            queryAppIds.addAll(extendAppIds);
        }
        if (!CollectionUtils.isEmpty(inheritAppIds)) {
            queryAppIds.addAll(inheritAppIds);
        }
        List<Long> ids = service.loadInstances(queryAppIds);
        // When the service returns no ids, an "is null" filter on id is added. The list then
        // matches only rows without an id, so it is not left unfiltered.
        if(!CollectionUtils.isEmpty(ids)) {
            evt.addCustomQFilter(new QFilter("id", "in", ids));
        } else {
            evt.addCustomQFilter(new QFilter("id", "is null", ""));
        }
    }

    /**
     * The inline style is applied to the open style that the event's show parameter already holds,
     * which gives a 710 by 580 pixel popup.
     */
    private static void setStyle(BeforeF7SelectEvent evt) {
        FormShowParameter parameter = evt.getFormShowParameter();
        StyleCss css = new StyleCss();
        css.setWidth("710px");
        css.setHeight("580px");
        parameter.getOpenStyle().setInlineStyleCss(css);
    }

    /**
     * The result is the non-blank ids of every row whose masterid equals the resolved master id.
     * For example, if app B has type "2" and masterid A, this returns every row whose masterid is
     * A.
     */
    private static List<String> getExtendAppIds(String bizAppId) {
        String selectFields = "id";
        // 获取该应用实例的masterid
        String masterId = getMasterId(bizAppId);
        QFilter[] filters = new QFilter[]{new QFilter(MASTER_ID, "=", masterId)};
        // 根据masterid取得扩展应用id
        DynamicObjectCollection dynamicObjects =
                QueryServiceHelper.query(BIZ_APP_ENTITY, selectFields, filters);

        List<String> extendAppIds = new ArrayList<>();
        if (dynamicObjects != null && dynamicObjects.size() > 0) {
            for (DynamicObject dynamicObject : dynamicObjects) {
                String id = dynamicObject.getString("id");
                if (StringUtils.isNotBlank(id)) {
                    extendAppIds.add(id);
                }
            }
        }
        return extendAppIds;
    }

    /**
     * The given id is returned unless its row exists, has type "2" and has a non-blank masterid.
     * For example, B with type "2" and masterid A yields A, and any other row yields its own id.
     */
    private static String getMasterId(String bizAppId) {
        String masterId = bizAppId;
        String selectFields = "masterid,type";
        QFilter[] filters = new QFilter[]{new QFilter("id", "=", bizAppId)};
        DynamicObject object =
                QueryServiceHelper.queryOne(BIZ_APP_ENTITY, selectFields, filters);

        if (object != null && "2".equals(object.getString("type")) && StringUtils.isNotBlank(object.getString(MASTER_ID))) {
            masterId = object.getString(MASTER_ID);
        }
        return masterId;
    }

    private static List<String> getInheritAppIds(String bizAppId) {
        List<String> inheritIds = new ArrayList<>(5);
        String selectFields = "id,inheritpath";
        QFilter[] filters = new QFilter[]{new QFilter("id", "=", bizAppId)};
        DynamicObject object =
                QueryServiceHelper.queryOne(BIZ_APP_ENTITY, selectFields, filters);
        // A missing row or a blank inheritpath gives an empty list. Otherwise the path is split on
        // commas and blank segments are dropped, so "1,,2" yields ["1", "2"].
        String pathStr = object == null ? null : object.getString("inheritpath");
        if (StringUtils.isNotBlank(pathStr)) {
            String[] paths = pathStr.split(",");
            for (String path : paths) {
                if (StringUtils.isNotBlank(path)) {
                    inheritIds.add(path);
                }
            }
        }
        return inheritIds;
    }
}
