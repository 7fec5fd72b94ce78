/**
 * Plain renderer for the page shells PageServlet writes.
 *
 * app.ready(fn) runs fn once the document is parsed. app.page.build({main, page, request_param,
 * path_variable}) renders page.layouts into the element whose id is main. Layouts carry tag, text,
 * attrs ({name, value, isBind, bindName}), events ({type, method}) and child layouts; tag "#text"
 * is a text node. Page data, methods ({code: "load(){ ... }"}) and mounted share one object, the
 * "this" of every method; a bound attr's value is evaluated against it once, when it is rendered.
 */
var app = window.app || {};
window.app = app;

(function (app) {

    app.ready = function (fn) {
        if (document.readyState === "loading") {
            document.addEventListener("DOMContentLoaded", fn);
        } else {
            fn();
        }
    };

    // "name(){ ... }" is object-method shorthand; the first function it defines is returned with
    // its name.
    function toMethod(code) {
        var object = eval("({" + code + "})");
        for (var name in object) {
            if (typeof object[name] === "function") {
                return { name: name, fn: object[name] };
            }
        }
        return null;
    }

    function evaluate(expression, vm) {
        return new Function("with(this){ return (" + expression + "); }").call(vm);
    }

    function render(layout, vm) {
        if (layout.tag === "#text") {
            return document.createTextNode(layout.text == null ? "" : layout.text);
        }
        var element = document.createElement(layout.tag || "div");
        (layout.attrs || []).forEach(function (attr) {
            var value = attr.value;
            if (attr.isBind) {
                value = evaluate(attr.bindName || attr.value, vm);
            }
            if (attr.name && value != null) {
                element.setAttribute(attr.name, value);
            }
        });
        (layout.events || []).forEach(function (event) {
            element.addEventListener(event.type, function (e) {
                var method = vm[event.method];
                if (typeof method === "function") {
                    method.call(vm, e);
                } else {
                    new Function("$event", "with(this){ " + event.method + "; }").call(vm, e);
                }
            });
        });
        if (layout.text != null) {
            element.appendChild(document.createTextNode(layout.text));
        }
        (layout.layouts || []).forEach(function (child) {
            element.appendChild(render(child, vm));
        });
        return element;
    }

    app.page = {
        build: function (options) {
            var page = options.page || {};
            var main = document.getElementById(options.main);
            var vm = JSON.parse(JSON.stringify(page.data || {}));
            vm.$request_param = options.request_param || {};
            vm.$path_variable = options.path_variable || {};
            (page.methods || []).forEach(function (method) {
                var parsed = toMethod(method.code);
                if (parsed) {
                    vm[parsed.name] = parsed.fn;
                }
            });
            if (page.style) {
                var style = document.createElement("style");
                style.appendChild(document.createTextNode(page.style));
                document.head.appendChild(style);
            }
            main.innerHTML = "";
            (page.layouts || []).forEach(function (layout) {
                main.appendChild(render(layout, vm));
            });
            if (page.mounted) {
                var mounted = toMethod(page.mounted);
                if (mounted) {
                    mounted.fn.call(vm);
                }
            }
            return vm;
        }
    };

})(app);
