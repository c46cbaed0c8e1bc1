package kd.bos.designer;

import java.util.List;
import java.util.Map;

import kd.bos.designer.property.formruleactiontypes.KFlowSelectUtils;
import kd.bos.form.control.FormDesigner;
import kd.bos.form.control.events.CreateUIByTypeEvent;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.kflow.api.IFlowDesignService;
import kd.bos.kflow.api.InMemoryFlowDesignService;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Does the host platform's part for the plug-in's two jobs and prints what they produce.
 */
public class DesignerExample {

	/**
	 * Runs both plug-in paths as the host would and prints the results, so the output can be
	 * checked by eye against the tests.
	 */
	public static void main(String[] args) {
		// 1. The exchange-rate group dropped onto an entry container of the form designer.
		FormDesigner designer = new FormDesigner();
		// Under an EntryAp container, the six fields land in the entry: both the UI and entity
		// parents are "entryentity".
		new ExchangeRateGroupCreateUIElemntListener().createUIByType(new CreateUIByTypeEvent(designer,
				Map.of("type", "ExchangeRateGroupField"), Map.of("_Type_", "EntryAp", "Id", "entryentity")));
		// Expect six lines, all under "entryentity".
		designer.getEntityElements().forEach(e -> System.out.println("entity under " + e.getKey() + ": " + e.getValue()));
		designer.getUIElements().forEach(ui -> System.out.println("ui: " + ui));

		// 2. The flow F7 of app 100: 200 extends it, 300 is in its inheritance path, 900 is unrelated.
		QueryServiceHelper.setRows("bos_devportal_bizapp", List.of(
				Map.of("id", "100", "masterid", "100", "type", "1", "inheritpath", "300"),
				Map.of("id", "200", "masterid", "100", "type", "2"),
				Map.of("id", "300", "masterid", "300", "type", "1"),
				Map.of("id", "900", "masterid", "900", "type", "1")));
		InMemoryFlowDesignService flows = new InMemoryFlowDesignService();
		flows.addFlow(1L, "100");
		flows.addFlow(2L, "200");
		flows.addFlow(3L, "300");
		flows.addFlow(9L, "900");
		// init finds the flow service through ServiceFactory, so it must be registered before init
		// runs.
		ServiceFactory.register(IFlowDesignService.class, flows);
		BeforeF7SelectEvent evt = new BeforeF7SelectEvent();
		KFlowSelectUtils.init("100", evt);
		// Expect [id in [1, 2, 3]]. Flow 9 is dropped because app 900 is unrelated.
		System.out.println("F7 filters: " + evt.getCustomQFilters());
		// Expect width:710px;height:580px.
		System.out.println("F7 style: " + evt.getFormShowParameter().getOpenStyle().getInlineStyleCss());
	}
}
