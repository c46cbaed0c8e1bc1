/*
 * Drives the exchange-rate group listener through a stub designer: each test drops one element
 * type onto a container map, then reads back the entity elements, each with the parent id it was
 * created under, and the UI elements in creation order.
 */
package kd.bos.designer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import kd.bos.form.control.FormDesigner;
import kd.bos.form.control.events.CreateUIByTypeEvent;

class ExchangeRateGroupCreateUIElemntListenerTest {

	private static FormDesigner drop(String elementType, String containerType) {
		FormDesigner designer = new FormDesigner();
		// The container always has id c1 and parent p1, so a test can tell whether a parent id
		// came from the container itself or from its parent.
		Map<String, Object> container = Map.of("_Type_", containerType, "Id", "c1", "ParentId", "p1");
		new ExchangeRateGroupCreateUIElemntListener()
				.createUIByType(new CreateUIByTypeEvent(designer, Map.of("type", elementType), container));
		return designer;
	}

	@Test
	void dropCreatesSixLinkedFields() {
		FormDesigner designer = drop("ExchangeRateGroupField", "EntryAp");
		List<Map<String, Object>> ui = designer.getUIElements();
		Map<String, Map<String, Object>> fields = new HashMap<>();
		designer.getEntityElements().forEach(e -> fields.put((String) e.getValue().get("Key"), e.getValue()));

		assertEquals(List.of("fromcurr", "tocurr", "exratetable", "exratedate", "exrate", "quotation"),
				ui.stream().map(element -> element.get("Key")).toList());
		assertEquals(6, designer.getEntityElements().size());
		// Fields and controls are created in the same order, so index i pairs each control with
		// its field by Id and Name.
		for (int i = 0; i < 6; i++) {
			Map<String, Object> entity = designer.getEntityElements().get(i).getValue();
			assertEquals(entity.get("Id"), ui.get(i).get("FieldId"));
			assertEquals(entity.get("Name"), ui.get(i).get("Name"));
		}
		Map<String, Object> exrate = fields.get("exrate");
		assertEquals("汇率", exrate.get("Name"));
		// The exchange-rate field must carry the generated Ids of the other five fields from the
		// same drop.
		assertEquals(fields.get("fromcurr").get("Id"), exrate.get("OriginalCurrencyFieldId"));
		assertEquals(fields.get("tocurr").get("Id"), exrate.get("TargetCurrencyFieldId"));
		assertEquals(fields.get("exratetable").get("Id"), exrate.get("ExRateTypeFieldId"));
		assertEquals(fields.get("exratedate").get("Id"), exrate.get("ExRateDateFieldId"));
		assertEquals(fields.get("quotation").get("Id"), exrate.get("ExRateQuotationId"));
		assertEquals("getToday", ((Map<?, ?>) fields.get("exratedate").get("DefValueDesign")).get("FuncType"));
		assertEquals(2, ((List<?>) fields.get("quotation").get("Items")).size());
	}

	/**
	 * Columns are container type, control type, UI parent and entity parent; an empty last column
	 * arrives as null and means the field gets no ParentId. For example, EntryFieldAp puts
	 * controls and fields under the container's parent p1, while EntryAp puts both under c1.
	 */
	@ParameterizedTest
	@CsvSource({
			"EntryAp, EntryFieldAp, c1, c1",
			"EntryFieldAp, EntryFieldAp, p1, p1",
			"FieldAp, FieldAp, p1, ",
			"CardEntryRowAp, CardEntryFieldAp, c1, ",
			"CardEntryFlexPanelAp, CardEntryFieldAp, c1, ",
			"FlexPanelAp, FieldAp, c1, " })
	void containerDecidesControlTypeAndParents(String container, String apType, String uiParent, String entityParent) {
		FormDesigner designer = drop("ExchangeRateGroupField", container);
		for (Map<String, Object> ui : designer.getUIElements()) {
			assertEquals(apType, ui.get("_Type_"));
			assertEquals(uiParent, ui.get("ParentId"));
		}
		for (Map.Entry<String, Map<String, Object>> entity : designer.getEntityElements()) {
			assertEquals(uiParent, entity.getKey());
			assertEquals(entityParent, entity.getValue().get("ParentId"));
			// get gives null for a missing key too, so this tells an absent ParentId from a set
			// one.
			assertEquals(entityParent != null, entity.getValue().containsKey("ParentId"));
		}
		// Keeps the loops above from passing when nothing was created.
		assertFalse(designer.getUIElements().isEmpty());
	}

	@Test
	void otherElementTypeCreatesNothing() {
		FormDesigner designer = drop("TextField", "EntryAp");
		assertTrue(designer.getEntityElements().isEmpty());
		assertTrue(designer.getUIElements().isEmpty());
	}
}
