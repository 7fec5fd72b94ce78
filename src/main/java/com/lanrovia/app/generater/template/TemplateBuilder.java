/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanrovia.app.generater.template;

public class TemplateBuilder {

}
