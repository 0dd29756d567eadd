/*
 * Tests the code pool base class CodeLobor through a small subclass that keys Code beans by group
 * and code. It also tests CodeResolverImpl filling code names into Order beans through a
 * CodeCatalysis mapping. Both tests load the same four codes: three STATUS codes, one of them
 * unused, and one TYPE code.
 */
package com.selvomex.code;

import java.util.List;

import junit.framework.TestCase;

import com.selvomex.model.BaseBean;

public class CodePoolTest extends TestCase {

    public static class Code extends BaseBean {
        private String group, code, name;
        private boolean use;
        public Code(String group, String code, String name, boolean use) {
            this.group = group; this.code = code; this.name = name; this.use = use;
        }
        public String getName() { return name; }
    }

    public static class Order extends BaseBean {
        private String statusCode, statusName;
        public Order(String statusCode) { this.statusCode = statusCode; }
        public String getStatusCode() { return statusCode; }
        public String getStatusName() { return statusName; }
        public void setStatusName(String statusName) { this.statusName = statusName; }
    }

    /**
     * Supplies the hooks CodeLobor relies on: the group is the major key, the code is the minor
     * key, and the use and name fields drive filtering and name lookup.
     */
    static class CodePool extends CodeLobor {
        public void load() {
            // The STATUS codes are loaded out of order, with 02 before 01, and 09 is unused, so
            // the assertions can check both sorting and filtering.
            load(new BaseBean[] { new Code("STATUS", "02", "Closed", true),
                    new Code("STATUS", "01", "Open", true), new Code("STATUS", "09", "Old", false) });
            load(new Code("TYPE", "A", "Alpha", true));
        }
        protected boolean isUseCode(Object bean) { return ((Code) bean).use; }
        protected String getCodeName(Object bean) { return ((Code) bean).name; }
        protected String getMajorKey(BaseBean bean) { return ((Code) bean).group; }
        protected String getMinorKey(BaseBean bean) { return ((Code) bean).code; }
    }

    public void testCodeLobor() throws Exception {
        CodePool pool = new CodePool();
        pool.load();
        assertEquals("Open", ((Code) pool.getCode("STATUS", "01")).name);
        assertEquals("Alpha", pool.getCodeName("TYPE", "A"));
        // getAllCodeList keeps the unused 09 and sorts by code, so 01 Open comes first even though
        // 02 was loaded first.
        List all = pool.getAllCodeList("STATUS");
        assertEquals(3, all.size());
        assertEquals("Open", ((Code) all.get(0)).name);
        // getCodeList drops the unused 09, which leaves 01 and then 02 Closed at index 1.
        List used = pool.getCodeList("STATUS");
        assertEquals(2, used.size());
        assertEquals("Closed", ((Code) used.get(1)).name);
        // An unknown group gives an empty list, while getCode or getCodeName on an unknown group
        // or code throws CodeException.
        assertEquals(0, pool.getAllCodeList("NONE").size());
        try {
            pool.getCode("NONE", "01");
            fail();
        } catch (CodeException e) {
        }
        try {
            pool.getCodeName("STATUS", "99");
            fail();
        } catch (CodeException e) {
        }
    }

    public void testResolverFillsCodeNames() {
        final CodePool pool = new CodePool();
        pool.load();
        CodeResolverImpl resolver = new CodeResolverImpl() {
            protected CodeRealm getCodePool() { return pool; }
        };
        CodeCatalysis catalysis = new CodeCatalysis() {
            public String getValueAttributeOfCodeBean() { return "name"; }
        };
        catalysis.addAttribute("STATUS", "statusCode", "statusName");
        // A second mapping to the same name attribute adds no entry, so the catalyst still holds
        // one.
        catalysis.addAttribute("STATUS", "", "statusName");
        assertEquals(1, catalysis.getCodeCatalyst().size());

        Order one = new Order("02");
        resolver.resolve(one, catalysis);
        assertEquals("Closed", one.getStatusName());
        // Resolving an array fills each element, and the unused 09 still resolves to Old.
        Order[] orders = { new Order("01"), new Order("09") };
        resolver.resolve(orders, catalysis);
        assertEquals("Open", orders[0].getStatusName());
        assertEquals("Old", orders[1].getStatusName());
    }
}
