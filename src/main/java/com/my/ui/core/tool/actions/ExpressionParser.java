/*
 * Evaluates numeric expressions with exp4j and expands {token} templates in strings read from XML
 * layout elements. Numeric variables arrive through loadVariables or setVariable, and string
 * arrays through loadArray. evaluate first expands any braces in its text, and each brace token is
 * evaluated in turn, so the two methods recurse into each other. Text tagged @var/ or @array/ is
 * handed to the shared configLayout instead of this parser's own state.
 */
package com.my.ui.core.tool.actions;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.my.ui.core.tool.Globals;
import org.apache.commons.lang3.StringUtils;
import net.objecthunter.exp4j.ExpressionBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionParser {

    /**
     * Maps an array name to its entries, whose text was already expanded when loaded; resolveToken
     * indexes into it for tokens such as {name[i]}.
     */
    private ArrayMap<String, Array<String>> arrays = new ArrayMap<>();
    /**
     * Every setVariable call appends here, so a name set twice appears twice, while the variables
     * map keeps only its last value.
     */
    private Array<String> names = new Array<>();
    /**
     * Values are widened from float to double for exp4j, and every key is declared as a variable
     * on each expression built.
     */
    private Map<String, Double> variables = new HashMap<>();
    /**
     * Because .* is greedy, each find returns the last brace pair with no braces inside it, so
     * nested tokens resolve inner first: "{a[{i}]}" with i=2 first becomes "{a[2]}", then becomes
     * entry 2 of array a.
     */
    private Pattern braceReferencePattern = Pattern.compile(".*(\\{([^\\{\\}]+)\\})");
    /**
     * Matches name[index] tokens, where the index part may itself be an expression.
     */
    private Pattern arrayReferencePattern = Pattern.compile("^\\s*(\\w+)\\s*\\[(.+)\\]\\s*$");
    /**
     * Matches a single word with optional surrounding spaces, such as a variable name or a plain
     * integer.
     */
    private Pattern plainNamePattern = Pattern.compile("^\\s*(\\w+)\\s*$");


    /**
     * After this the variables map and arrayReferencePattern are null, so evaluation and array tokens
     * cannot be used on this instance again.
     */
    public void clear() {
        arrays.clear();
        names.clear();
        variables = null;
        arrayReferencePattern = null;
    }

    /**
     * Treats each attribute name as an expression and its value as the expected number, and
     * returns true only when all are exactly equal. An element with no attribute map returns
     * false, and a non-numeric expected value makes Float.parseFloat throw.
     */
    public boolean allEqual(XmlReader.Element element) {
        ObjectMap<String, String> map = element.getAttributes();
        if (map != null) {
            ObjectMap.Keys<String> iterator = map.keys();
            while (iterator.hasNext) {
                String expression = iterator.next();
                String expected = map.get(expression);
                float actualValue = evaluate(expression);
                float expectedValue = Float.parseFloat(expected);
                if (Float.compare(actualValue, expectedValue) != 0)
                    return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Attributes are evaluated in ObjectMap hash order, not XML order, so a variable whose
     * expression uses another variable from the same element may be evaluated before that one is
     * set, and then gets 0 from evaluateExpression.
     */
    public void loadVariables(XmlReader.Element element) {
        ObjectMap<String, String> map = element.getAttributes();
        ObjectMap.Keys<String> iterator = map.keys();
        // With config set, the results go to the shared configLayout instead of this parser's
        // variables.
        if(element.getBoolean("config",false)) {
            element.getAttributes().remove("config");
            while (iterator.hasNext) {
                String name = iterator.next();
                if (name != null) {
                    Globals.ManagerHolder.configLayout.setVariable(name, evaluate(map.get(name)));
                }
            }
        } else {
            while (iterator.hasNext) {
                String name = iterator.next();
                if (name != null) {
                    setVariable(name, evaluate(map.get(name)));
                }
            }
        }
    }

    /**
     * A missing or empty name attribute throws, and a later array with the same name replaces the
     * earlier one.
     */
    public void loadArray(XmlReader.Element element) {
        String name = element.getAttribute("name", "");
        if (name.isEmpty())
            throw new RuntimeException("Array missed name: " + element.toString());
        Array<String> arr = new Array<>();
        int count = element.getChildCount();
        for (int i = 0; i < count; i++) {
            XmlReader.Element child = element.getChild(i);
            // Only children named "entry" are kept. Their text is resolved once here,
            // so later variable changes do not affect stored entries.
            if ("entry".equals(child.getName())) {
                arr.add(resolveText(child.getText()));
            }
        }
        arrays.put(name, arr);
    }

    public void setVariable(String name, float value) {
        variables.put(name, (double) value);
        names.add(name);
    }

    /**
     * For example, "2*{n}" with n=3 is expanded to "2*3", and exp4j returns 6.
     */
    public float evaluate(String expression, com.badlogic.gdx.scenes.scene2d.Actor target) {
        // Text tagged "@var/" is read from configLayout and is never evaluated.
        if(StringUtils.contains(expression, "@var/")) {
            return Globals.ManagerHolder.configLayout.parseFloat(StringUtils.substringAfter(expression,"@var/"));
        } else {
            String text = resolveText(expression, target);
            // The numeric test is applied to the unexpanded expression, and StringUtils.isNumeric
            // accepts only digits. So "12" is parsed directly, while "1.5" and "-2" go through
            // exp4j.
            if (StringUtils.isNumeric(expression)) {
                return Float.parseFloat(expression);
            } else {
                return evaluateExpression(text, target);
            }
        }
    }

    public float evaluate(String expression) {
        return evaluate(expression, null);
    }

    public String resolveText(String text, com.badlogic.gdx.scenes.scene2d.Actor target) {
        StringBuilder builder;

        // For "@array/name[1+1]", the bracket text is evaluated to 2 and the text between the
        // slash and the bracket becomes the name, giving "{name[2]}" for configLayout to expand.
        if(StringUtils.contains(text, "@array/")) {
            String[] parts = StringUtils.substringsBetween(text, "[","]");
            int index =(int) evaluate(parts[0]);
            parts = StringUtils.substringsBetween(text,"/","[");
            text = "{" + parts[0] + "[" + index + "]}";
            return Globals.ManagerHolder.configLayout.resolveText(text);
        } else {
            builder = new StringBuilder(text);
            Matcher matcher = braceReferencePattern.matcher(builder);
            while (matcher.find()) {
                String token = matcher.group(2);
                String replacement = resolveToken(token, target);

                // Only the brace pair itself is replaced; a new matcher is created because the
                // builder's content and length have changed.
                builder.replace(matcher.start(1), matcher.end(1), replacement);
                matcher = braceReferencePattern.matcher(builder);
            }
            // Both the check and the regex look for a backslash followed by n, turning escaped
            // line breaks in XML text into real newlines.
            if (text.contains("\\n")) {
                return builder.toString().replaceAll("\\\\n", "\n");
            } else {
                return builder.toString();
            }
        }
    }

    public String resolveText(String text) {
        return resolveText(text, null);
    }

    /**
     * Produces the replacement text for one token. Whole-number results print without a decimal
     * point, so 3.0 becomes "3" and 2.5 stays "2.5".
     */
    public String resolveToken(String token, com.badlogic.gdx.scenes.scene2d.Actor target) {
        Matcher matcher;
        matcher = plainNamePattern.matcher(token);
        if (matcher.find()) {
            float value = evaluate(matcher.group(), target);
            return (value % 1 == 0) ? String.valueOf((int) value) : String.valueOf(value);
        }
        matcher = arrayReferencePattern.matcher(token);
        if (matcher.find()) {
            String arrayName = matcher.group(1);
            // The array must have been loaded by loadArray, and an index outside its entries makes
            // Array.get throw.
            Array<String> array = arrays.get(arrayName);
            String indexText = matcher.group(2);
            float index = evaluate(resolveText(indexText, target), target);
            if (index % 1 != 0)
                throw new RuntimeException("Array index must be integer: " + token);
            return array.get((int) index);
        }
        float value = evaluate(token, target);
        return (value % 1 == 0) ? String.valueOf((int) value) : String.valueOf(value);
    }

    /**
     * A new exp4j expression is built on every call, and errors such as an undeclared name or
     * division by zero are swallowed.
     */
    public float evaluateExpression(String expression, com.badlogic.gdx.scenes.scene2d.Actor target) {
        float value = 0;
        try {
            // Any failure yields 0.
            value = (float) new ExpressionBuilder(expression).variables(variables.keySet()).build().setVariables(variables).evaluate();
        } catch (Exception e) {
            // 无法计算的表达式按0处理
        }
        return value;
    }
}
