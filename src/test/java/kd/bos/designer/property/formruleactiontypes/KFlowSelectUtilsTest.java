/*
 * Checks which flows the flow F7 lists for an app and what size its dialog opens at. Before each
 * test, bizapp rows and an in-memory flow service are fed to the static stubs that init reads;
 * each test then takes the single filter that init adds to the event.
 */
package kd.bos.designer.property.formruleactiontypes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import kd.bos.form.StyleCss;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.kflow.api.IFlowDesignService;
import kd.bos.kflow.api.InMemoryFlowDesignService;
import kd.bos.orm.query.QFilter;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.QueryServiceHelper;

class KFlowSelectUtilsTest {

    @BeforeEach
    void feedApps() {
        // 200 extends 100; 400 has no master, 410 extends it; 500 names 300 as master but is not of type "2"; 600 inherits from 300 and 700.
        QueryServiceHelper.setRows("bos_devportal_bizapp", List.of(
                Map.of("id", "100", "masterid", "100", "type", "1", "inheritpath", "300"),
                Map.of("id", "200", "masterid", "100", "type", "2"),
                Map.of("id", "300", "masterid", "300", "type", "1"),
                Map.of("id", "400", "type", "2"),
                Map.of("id", "410", "masterid", "400", "type", "2"),
                Map.of("id", "500", "masterid", "300", "type", "1"),
                Map.of("id", "600", "masterid", "600", "type", "1", "inheritpath", "300,,700"),
                Map.of("id", "800", "masterid", "800", "type", "1")));
        InMemoryFlowDesignService flows = new InMemoryFlowDesignService();
        // Flow ids are the index plus one, so flows 1 to 7 belong to apps 100, 200, 300, 999, 500,
        // 400 and 410; app 999 has no row.
        String[] appOfFlow = {"100", "200", "300", "999", "500", "400", "410"};
        for (int i = 0; i < appOfFlow.length; i++) {
            flows.addFlow(i + 1, appOfFlow[i]);
        }
        ServiceFactory.register(IFlowDesignService.class, flows);
    }

    private static QFilter onlyFilter(String appId, BeforeF7SelectEvent evt) {
        KFlowSelectUtils.init(appId, evt);
        assertEquals(1, evt.getCustomQFilters().size());
        return evt.getCustomQFilters().get(0);
    }

    @Test
    void initLimitsListToAppFlowsAndSizesDialog() {
        BeforeF7SelectEvent evt = new BeforeF7SelectEvent();
        QFilter filter = onlyFilter("100", evt);
        assertEquals("id", filter.getProperty());
        assertEquals("in", filter.getCP());
        // Flow 1 is 100's own, 2 comes from 200, which extends 100, and 3 from 300 in 100's
        // inheritpath; the order follows the in-memory service's insertion order.
        assertEquals(List.of(1L, 2L, 3L), filter.getValue());
        StyleCss css = evt.getFormShowParameter().getOpenStyle().getInlineStyleCss();
        assertEquals("710px", css.getWidth());
        assertEquals("580px", css.getHeight());
    }

    /**
     * 200, of type 2, gets its master 100's flow but not 300's from 100's inheritpath; 500's
     * masterid brings in nothing, since 500 is of type 1; 999, with no row, still gets its own
     * flow; 400, of type 2 without a masterid, gets 410's flow beside its own.
     */
    @ParameterizedTest
    @CsvSource({
            "200, 1 2",
            "500, 5",
            "999, 4",
            "400, 6 7" })
    void masterAndInheritPathDecideTheApps(String appId, String flowIds) {
        Object expected = Arrays.stream(flowIds.split(" ")).map(Long::valueOf).toList();
        assertEquals(expected, onlyFilter(appId, new BeforeF7SelectEvent()).getValue());
    }

    @Test
    void inheritPathIsSplitAndBlankEntriesDropped() {
        List<String> asked = new ArrayList<>();
        // A lambda service records every app id it is asked for and answers one flow, so a single
        // in filter still comes back.
        ServiceFactory.register(IFlowDesignService.class, appIds -> {
            asked.addAll(appIds);
            return List.of(6L);
        });
        onlyFilter("600", new BeforeF7SelectEvent());
        // Duplicates reach the service as they are, and the empty entry between the two commas of
        // 300,,700 is dropped.
        assertEquals(List.of("600", "600", "300", "700"), asked);
    }

    @Test
    void noFlowGivesAnAlwaysFalseFilter() {
        // App 800 owns no flow, so the filter asks for a null id with an empty value, which the
        // test treats as matching nothing.
        QFilter filter = onlyFilter("800", new BeforeF7SelectEvent());
        assertEquals("id", filter.getProperty());
        assertEquals("is null", filter.getCP());
        assertEquals("", filter.getValue());
    }
}
