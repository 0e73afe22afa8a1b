/*
 * Checks TagParser on a reply that carries a trans sid task id and a json points value: each is
 * extracted and stripped. A single-quoted sid, or no tag, gives an empty string.
 */
package com.zalnolor.trans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TagParserTest {

    @Test
    public void taskIdAndPointsJsonAreFoundAndStripped() {
        String reply = "Well done<json value=\"{'total':7,'best':5}\"/> next<trans sid=\"t12\"/>";
        assertEquals("t12", TagParser.extractSid(reply));
        assertEquals("{'total':7,'best':5}", TagParser.extractJson(reply));
        assertEquals("Well done next", TagParser.stripSid(TagParser.stripJson(reply)));
        assertEquals("", TagParser.extractSid("<trans sid='t12'/>"));
        assertEquals("", TagParser.extractJson("no json"));
    }
}
