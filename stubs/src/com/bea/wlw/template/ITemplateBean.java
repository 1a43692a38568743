/* Stand-in for the host's template framework (not the real one): an object handed to a template. */
package com.bea.wlw.template;

public interface ITemplateBean {
}
