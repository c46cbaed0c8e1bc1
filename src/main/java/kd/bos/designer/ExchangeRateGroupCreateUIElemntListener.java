/*
 * When the designer reports a dropped element whose type is ExchangeRateGroupField, this adds six
 * linked fields to the form being designed: fromcurr, tocurr, exratetable, exratedate, exrate and
 * quotation. createUIByType filters the event. createExchangeRateGroup then works out the target
 * container and entity parent from the drop container. For each field it builds an entity map with
 * createField and a control map with createFieldAp, and passes both to the FormDesigner. The
 * exrate field stores the ids of the other five, so all ids are fixed before it is created.
 */
package kd.bos.designer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.control.FormDesigner;
import kd.bos.form.control.events.CreateUIByTypeEvent;
import kd.bos.form.control.events.CreateUIElemntListener;
import kd.bos.id.ID;
import kd.bos.util.StringUtils;

/**
 * Holds no instance state: every member is a constant, and each helper builds new maps per call,
 * so one instance can handle repeated drop events.
 */
public class ExchangeRateGroupCreateUIElemntListener implements CreateUIElemntListener {
	
	
	/**
	 * Keys and values of the designer's metadata maps; the constants holding type names are
	 * written into FieldType and _Type_.
	 */
	private static final String EXCHANGE_RATE_GROUP_FIELD = "ExchangeRateGroupField";
	private static final String FIELD_AP = "FieldAp";
	private static final String ENTRY_FIELD_AP = "EntryFieldAp";
	private static final String ENTRY_AP = "EntryAp";
	private static final String FROM_CURR = "fromcurr";
	private static final String CURRENCY_FIELD = "CurrencyField";
	private static final String TO_CURR = "tocurr";
	private static final String EXRATE_TABLE = "exratetable";
	/**
	 * Despite its name, this holds "BasedataField", so exratetable is created as a basedata field,
	 * which is also why createFieldAp turns off quick add for it.
	 */
	private static final String EXCHANGE_RATE_TYPE_FIELD = "BasedataField";
	private static final String EXRATE_DATE = "exratedate";
	private static final String DATE_FIELD = "DateField";
	private static final String EXRATE = "exrate";
	private static final String EXCHANGE_RATE_FIELD = "ExchangeRateField";
	private static final String QUOTATION = "quotation";
	private static final String DIRECT_RATE = "direct";
	private static final String INDIRECT_RATE = "indirect";
	private static final String QUOTATION_FIELD = "ComboField";
	private static final String ORIGINAL_CURRENCY_FIELD_ID = "OriginalCurrencyFieldId";
	private static final String TARGET_CURRENCY_FIELD_ID = "TargetCurrencyFieldId";
	private static final String EXRATE_TYPE_FIELD_ID = "ExRateTypeFieldId";
	private static final String EXRATE_DATE_FIELD_ID = "ExRateDateFieldId";
	private static final String ITEMS = "Items";
	private static final String Id = "Id";
	private static final String KEY = "Key";
	private static final String NAME = "Name";
	private static final String FIELD_TYPE = "FieldType";
	private static final String _TYPE_ = "_Type_";
	private static final String PARENT_ID = "ParentId";
	private static final String MUST_INPUT = "MustInput";
	private static final String TRUE = "true";
	private static final String FIELD_ID = "FieldId";
	private static final String FIRE_UPD_EVT = "FireUpdEvt";
	private static final String COMBO_ITEM = "ComboItem";
	private static final String VALUE = "Value";
	private static final String CAPTION = "Caption";
	private static final String SEQ = "Seq";
	private static final String FUNC_PARAMETER = "FuncParameter";
	private static final String CURRENT_DATE = "#CurrentDate#";
	private static final String FUNC_TYPE = "FuncType";
	private static final String GET_TODAY = "getToday";
	private static final String DEF_VALUE_DESIGN = "DefValueDesign";
	private static final String TYPE = "type";
	
	
	/**
	 * 基础字段拖拽生成语义字段监听器
	 * @param e 基础字段类别
	 */
	@Override
	public void createUIByType(CreateUIByTypeEvent e) {

		Map<String, Object> elementType = e.getElementType();
		// Any other element type, or a map with no "type" entry, leaves the event untouched;
		// comparing from the constant side avoids a NullPointerException on a null value.
		if (EXCHANGE_RATE_GROUP_FIELD.equals(elementType.get(TYPE))) {
			this.createExchangeRateGroup(e);
		}
	}

	/**
	 * 生成汇率组合字段
	 * 
	 * @param e
	 *            创建语义字段事件
	 */
	private void createExchangeRateGroup(CreateUIByTypeEvent e) {
		// The container map must contain _Type_ and Id, because toString on a missing entry throws
		// a NullPointerException.
		String type = e.getContainer().get(_TYPE_).toString();
		String containerId = e.getContainer().get(Id).toString();
		// When the drop lands on an existing field control, the new fields are placed in that
		// control's parent, so they become its siblings rather than children of a field.
		if (type.equals(ENTRY_FIELD_AP) || type.equals(FIELD_AP)) {
			containerId = e.getContainer().get(PARENT_ID).toString();
		}
		FormDesigner designer = (FormDesigner) e.getSource();
		String entityParentId = "";
		// Ties the entity fields to an entry: an EntryAp uses its own id and an entry field uses
		// its parent. Anything else stays empty, so createField writes no ParentId and the fields
		// sit at header level.
		if (type.equals(ENTRY_AP)) {
			entityParentId = e.getContainer().get(Id).toString();
		} else if (type.equals(ENTRY_FIELD_AP)) {
			entityParentId = e.getContainer().get(PARENT_ID).toString();
		} else if (type.equals(FIELD_AP)) {
			entityParentId="";
		} else {
			entityParentId = "";
		}


		// These four ids exist before any element is created because exrate, created fifth, must
		// reference the table, date and quotation ids, and quotation is only created after it.
		String tableId = ID.genStringId();
		String dateId = ID.genStringId();
		String exRateId = ID.genStringId();
		String quotationId = ID.genStringId();

		boolean isEntry = type.equals(ENTRY_FIELD_AP) || type.equals(ENTRY_AP);
		// Card entry containers are recognised by literal type names; isEntry is tested first, and
		// any other container keeps the default FieldAp.
		boolean isCardEntry = type.equals("CardEntryRowAp") || type.equals("CardEntryFlexPanelAp");
		String apType = FIELD_AP;
		if (isEntry) {
			apType = ENTRY_FIELD_AP;
		} else if (isCardEntry) {
			apType = "CardEntryFieldAp";
		}

		// Each field is created as a pair: the entity element under containerId, then a control
		// with the same id, which createFieldAp also writes into FieldId to bind the control to
		// its field.
		String oriId = ID.genStringId();
		designer.createEntityElement(containerId,
				createField(oriId, FROM_CURR, loadMultiFieldName(FROM_CURR), CURRENCY_FIELD, entityParentId));
		designer.createUIElement(createFieldAp(apType, oriId, FROM_CURR, loadMultiFieldName(FROM_CURR), containerId,
				CURRENCY_FIELD), e.getContainer());

		String tarId = ID.genStringId();
		designer.createEntityElement(containerId,
				createField(tarId, TO_CURR, loadMultiFieldName(TO_CURR), CURRENCY_FIELD,entityParentId));
		designer.createUIElement(createFieldAp(apType, tarId, TO_CURR, loadMultiFieldName(TO_CURR), containerId,
				CURRENCY_FIELD), e.getContainer());

		Map<String, Object> map = createField(tableId, EXRATE_TABLE, loadMultiFieldName(EXRATE_TABLE),
				EXCHANGE_RATE_TYPE_FIELD, entityParentId);
		// The basedata field needs the entity it looks up, set here because createField adds no
		// such key.
		map.put("BaseEntityId", "5f87848900000bac");
		designer.createEntityElement(containerId, map);
		designer.createUIElement(createFieldAp(apType, tableId, EXRATE_TABLE, loadMultiFieldName(EXRATE_TABLE),
				containerId, EXCHANGE_RATE_TYPE_FIELD), e.getContainer());

		map = createField(dateId, EXRATE_DATE, loadMultiFieldName(EXRATE_DATE), DATE_FIELD, entityParentId);
		// The date field's default value is computed by the getToday function when a value is
		// needed.
		map.put(DEF_VALUE_DESIGN, getDateDefValueMap());
		designer.createEntityElement(containerId, map);
		designer.createUIElement(createFieldAp(apType, dateId, EXRATE_DATE, loadMultiFieldName(EXRATE_DATE), containerId,
				DATE_FIELD), e.getContainer());
		
		map = createField(exRateId, EXRATE, loadMultiFieldName(EXRATE), EXCHANGE_RATE_FIELD, entityParentId);
		// The links are by id, so these must be the same values passed to createField above; fresh
		// ids here would point at fields that were never created.
		map.put(ORIGINAL_CURRENCY_FIELD_ID, oriId);
		map.put(TARGET_CURRENCY_FIELD_ID, tarId);
		map.put(EXRATE_TYPE_FIELD_ID, tableId);
		map.put(EXRATE_DATE_FIELD_ID, dateId);
		map.put("ExRateQuotationId", quotationId);
		designer.createEntityElement(containerId, map);
		designer.createUIElement(createFieldAp(apType, exRateId, EXRATE, loadMultiFieldName(EXRATE), containerId,
				EXCHANGE_RATE_FIELD), e.getContainer());

		// Created last, using the id generated at the start and already stored on exrate as
		// ExRateQuotationId.
		map = createField(quotationId, QUOTATION, loadMultiFieldName(QUOTATION), QUOTATION_FIELD, entityParentId);
		map.put(ITEMS, getQuotationOptionList());
		designer.createEntityElement(containerId, map);
		designer.createUIElement(createFieldAp(apType, quotationId, QUOTATION, loadMultiFieldName(QUOTATION), containerId,
				QUOTATION_FIELD), e.getContainer());
	}
	
	/**
	 * 获取日期默认值属性
	 * 
	 * @return 日期默认值属性
	 */
	private Map<String, Object> getDateDefValueMap(){
		// Built new on each call, so the stored default map is not shared with any other field.
		Map<String, Object> defValueMap = new HashMap<>();
		defValueMap.put(FUNC_PARAMETER, CURRENT_DATE);
		defValueMap.put(FUNC_TYPE, GET_TODAY);
		defValueMap.put(_TYPE_, DEF_VALUE_DESIGN);
		return defValueMap;
	}

	/**
	 * 获取报价方式字段数据
	 * 
	 * @return 报价方式字段数据
	 */
	private List<Object> getQuotationOptionList() {
		// Value "0" is the direct option and "1" the indirect one; only the second item gets a Seq
		// entry, set to "1".
		Map<String, Object> dirValMap = new HashMap<>();
		dirValMap.put(_TYPE_, COMBO_ITEM);
		dirValMap.put(VALUE, "0");
		dirValMap.put(CAPTION, loadMultiFieldName(DIRECT_RATE));

		Map<String, Object> inDirValMap = new HashMap<>();
		inDirValMap.put(_TYPE_, COMBO_ITEM);
		inDirValMap.put(VALUE, "1");
		inDirValMap.put(CAPTION, loadMultiFieldName(INDIRECT_RATE));
		inDirValMap.put(SEQ, "1");
		List<Object> items = new ArrayList<>();
		items.add(dirValMap);
		items.add(inDirValMap);
		return items;
	}

	/**
	 * 生成字段界面对象
	 * 
	 * @param apType
	 *            控件类型
	 * @param id
	 *            界面对象id
	 * @param key
	 *            界面对象标识
	 * @param name
	 *            界面对象名称
	 * @param parentid
	 *            父容器id
	 * @param type
	 *            界面对象类型
	 * @return map 字段界面对象
	 */
	private Map<String, Object> createFieldAp(String apType, String id, String key, String name, String parentid,
			String type) {
		// Id and FieldId both receive the id that was passed to createField for the matching
		// entity field; FireUpdEvt is set to true on every control.
		Map<String, Object> map = new HashMap<>();
		map.put(Id, id);
		map.put(KEY, key);
		map.put(_TYPE_, apType);
		map.put(FIELD_TYPE, type);
		map.put(PARENT_ID, parentid);
		map.put(NAME, name);
		map.put(FIELD_ID, id);
		map.put(FIRE_UPD_EVT, Boolean.TRUE);

		// The currency and basedata controls (fromcurr, tocurr, exratetable) get QuickAddNew
		// false; the other controls carry no such key.
		if (CURRENCY_FIELD.equals(type) || EXCHANGE_RATE_TYPE_FIELD.equals(type)) {
			map.put("QuickAddNew", Boolean.FALSE);
		}
		// Only the quotation combo gets a lock, covering the states listed in the comma-separated
		// string.
		if (QUOTATION_FIELD.equals(type)) {
			map.put("Lock", "submit,audit,new,edit");
		}
		return map;
	}

	/**
	 * 生成字段数据实体对象
	 * 
	 * @param id
	 *            字段id
	 * @param key
	 *            字段标识
	 * @param name
	 *            字段名称
	 * @param fieldType
	 *            字段类型
	 * @param entityParentId
	 *            父实体id，为空时不设置
	 * @return map 字段数据实体
	 */
	private Map<String, Object> createField(String id, String key, String name, String fieldType,String entityParentId) {
		// FieldType and _Type_ carry the same value, and MustInput is the string "true" rather
		// than a Boolean, for all six fields.
		Map<String, Object> map = new HashMap<>();
		map.put(Id, id);
		map.put(KEY, key);
		map.put(NAME, name);
		map.put(FIELD_TYPE, fieldType);
		map.put(_TYPE_, fieldType);
		// An empty or null parent leaves the ParentId key out entirely instead of writing an empty
		// value.
		if (!StringUtils.isEmpty(entityParentId)) {
			map.put(PARENT_ID,  entityParentId);
		}
		map.put(MUST_INPUT, TRUE);
		return map;
	}

	/**
	 * 加载国际化语言包
	 * 
	 * @param type
	 *            语言包的标识
	 * @return 返回对应的语言包名称
	 */
	private static String loadMultiFieldName(String type) {
		// Keys with no matching case return an empty string.
		String content = "";
		// Each matching case calls ResManager.loadKDString with a Chinese default text, its own
		// key numbered _0 to _7 in case order, and the bos-designer-plugin resource name.
		switch (type) {
		case FROM_CURR:
			content = ResManager.loadKDString("原币", "ExchangeRateGroupCreateUIElemntListener_0", "bos-designer-plugin",
					new Object[0]);
			break;
		case TO_CURR:
			content = ResManager.loadKDString("目标币", "ExchangeRateGroupCreateUIElemntListener_1", "bos-designer-plugin",
					new Object[0]);
			break;
		case EXRATE_TABLE:
			content = ResManager.loadKDString("汇率表", "ExchangeRateGroupCreateUIElemntListener_2", "bos-designer-plugin",
					new Object[0]);
			break;
		case EXRATE_DATE:
			content = ResManager.loadKDString("汇率日期", "ExchangeRateGroupCreateUIElemntListener_3",
					"bos-designer-plugin", new Object[0]);
			break;
		case EXRATE:
			content = ResManager.loadKDString("汇率", "ExchangeRateGroupCreateUIElemntListener_4", "bos-designer-plugin",
					new Object[0]);
			break;
		case QUOTATION:
			content = ResManager.loadKDString("换算方式", "ExchangeRateGroupCreateUIElemntListener_5",
					"bos-designer-plugin", new Object[0]);
			break;
		case DIRECT_RATE:
			content = ResManager.loadKDString("直接汇率", "ExchangeRateGroupCreateUIElemntListener_6",
					"bos-designer-plugin", new Object[0]);
			break;
		case INDIRECT_RATE:
			content = ResManager.loadKDString("间接汇率", "ExchangeRateGroupCreateUIElemntListener_7", "bos-designer-plugin",
					new Object[0]);
			break;
		default:
			break;
		}
		return content;
	}
}
