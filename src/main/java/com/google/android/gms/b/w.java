/*
 * Rewrites integer fields of the object given to the constructor in place, through one
 * straight-line run of AND, OR, XOR and AND-NOT steps with no branches or loops. The class keeps
 * only that reference. d reads fields and writes results back into the same fields, reusing many
 * of them as scratch slots, so what a field holds changes as the run goes on. Each operator works
 * on every bit position independently, so the small bit patterns used in these comments hold bit
 * by bit for full values. Statement order is part of the result: moving one assignment changes
 * what later steps read.
 */
package com.google.android.gms.b;

/**
 * Carries no data of its own beyond the one reference, so two instances built on the same object
 * act on, and see, the same field values.
 */
final class w implements u
{
    /**
     * The reference is final and never replaced, but the fields behind it are read and overwritten
     * on each call to d. A null reference would show up only as a NullPointerException at the
     * first field access there.
     */
    final t alY;

    /**
     * Stores the reference without copying the object. Values that d writes are therefore seen by
     * every other holder of the same object, and whatever those holders write before a call is
     * what d starts from.
     */
    w( final t state )
    {
        this.alY = state;
    }

    // Mixes the shared state fields in place with fixed bitwise steps; the arrays are not read.
    @Override
    public void d( final byte[] b1, final byte[] b2 )
    {
        // These four masks come only from aiQ and ajg, read before either is changed. With aiQ =
        // 1100 and ajg = 1010 in binary, akq = 1000 and ajW = 0100. Then ajz = 1100 & ~0100 =
        // 1000, the same bits as akq, and ajN = 1110.
        alY.akq = alY.ajg & alY.aiQ;
        alY.ajW = alY.aiQ & ~alY.ajg;
        alY.ajz = alY.aiQ & ~alY.ajW;
        alY.ajN = alY.ajg | alY.aiQ;
        // akg is updated first, so the XOR into ajY on the next step uses the new akg, not the
        // value it held on entry.
        alY.akg = alY.akg ^ alY.aix;
        alY.ajY = alY.akg ^ alY.ajY;
        // ajG is rebuilt over four steps, each reading the previous result: XOR with ajY, clear
        // the bits set in aip, XOR with ajw, then fold into aji. For example, ajY ^ ajG = 0110
        // with aip = 0011 leaves 0100 before the ajw XOR.
        alY.ajG = alY.ajY ^ alY.ajG;
        alY.ajG = alY.ajG & ~alY.aip;
        alY.ajG = alY.ajw ^ alY.ajG;
        alY.aji = alY.ajG ^ alY.aji;
        alY.ajS = alY.akg ^ alY.ajS;
        alY.akO = alY.ajS ^ alY.akO;
        alY.ajF = alY.akO ^ alY.ajF;
        alY.aiM = alY.ajF ^ alY.aiM;
        // ajF was just XORed into aiM and is now replaced, so its earlier value survives only
        // inside aiM. From here on ajF holds aiM with the bits of ajk cleared.
        alY.ajF = alY.aiM & ~alY.ajk;
        // These two steps read the entry value of ajX, so they must stay ahead of the next
        // assignment, which overwrites ajX with a value built from akR and aiw.
        alY.ajJ = alY.aiw & ~alY.ajJ;
        alY.ajJ = alY.ajX ^ alY.ajJ;
        alY.ajX = alY.akR & ~alY.aiw;
        alY.ajX = alY.ajM ^ alY.ajX;
        alY.ajX = alY.aiU & alY.ajX;
        alY.akH = alY.aiw & ~alY.akH;
        alY.akH = alY.akM ^ alY.akH;
        alY.ajM = alY.aiw & alY.ajM;
        alY.ajM = alY.ajI ^ alY.ajM;
        alY.ajM = alY.aiU & alY.ajM;
        alY.akI = alY.aiw & alY.akI;
        alY.akI = alY.ajO ^ alY.akI;
        alY.ajM = alY.akI ^ alY.ajM;
        // akI must take the OR before the AND on the following step overwrites ajM. With ajq =
        // 0110 and ajM = 0011, akI becomes 0111 and ajM becomes 0010.
        alY.akI = alY.ajq | alY.ajM;
        alY.ajM = alY.ajq & alY.ajM;
        alY.akT = alY.aiw & ~alY.akT;
        alY.akT = alY.akS ^ alY.akT;
        alY.ajX = alY.akT ^ alY.ajX;
        alY.akT = alY.aiw & ~alY.akP;
        alY.akT = alY.akG ^ alY.akT;
        alY.akT = alY.aiU & ~alY.akT;
        alY.akT = alY.ajJ ^ alY.akT;
        // akT keeps this value untouched until it is combined with ajq further down and then XORed
        // into ajt, so nothing between here and there may reassign it.
        alY.ajJ = alY.akT & ~alY.ajq;
        alY.ajJ = alY.ajX ^ alY.ajJ;
        alY.ajj = alY.ajJ ^ alY.ajj;
        alY.ajJ = alY.ajj ^ alY.aip;
        alY.ajT = alY.ajJ ^ alY.ajT;
        // ajJ is reused for ajj | aip. It is read by akG right away and again when ajS is built a
        // few steps down, and only then reassigned to ajj & ~aip.
        alY.ajJ = alY.ajj | alY.aip;
        alY.akG = alY.ajb & ~alY.ajJ;
        alY.akG = alY.aiL & ~alY.akG;
        alY.akG = alY.ajB ^ alY.akG;
        alY.akS = alY.ajj ^ alY.ajb;
        alY.ajO = alY.aip & ~alY.ajj;
        alY.ajI = alY.ajO & ~alY.aiL;
        alY.ajI = alY.ajr & alY.ajI;
        alY.ajD = alY.ajO ^ alY.ajD;
        alY.akM = alY.ajb & alY.ajO;
        alY.akO = alY.ajb & ~alY.ajO;
        alY.aky = alY.akO ^ alY.aky;
        alY.aky = alY.ajr & ~alY.aky;
        alY.aky = alY.akG ^ alY.aky;
        // akG and ajO are both set to ajb & ajO on these two steps. ajO keeps that value while akG
        // is rebuilt right after from akO.
        alY.akG = alY.ajb & alY.ajO;
        alY.ajO = alY.ajb & alY.ajO;
        alY.akO = alY.ajj & alY.aip;
        alY.akG = alY.akO ^ alY.akG;
        alY.akG = alY.akG & ~alY.aiL;
        alY.ajS = alY.ajb & alY.akO;
        alY.ajS = alY.ajJ ^ alY.ajS;
        alY.ajS = alY.aiL | alY.ajS;
        alY.ajS = alY.ajB ^ alY.ajS;
        alY.akO = alY.ajb & alY.akO;
        alY.akO = alY.ajj ^ alY.akO;
        alY.akO = alY.aiL | alY.akO;
        alY.akO = alY.akN ^ alY.akO;
        alY.akO = alY.ajr & ~alY.akO;
        alY.akn = alY.ajj ^ alY.akn;
        alY.akN = alY.akn & ~alY.aiL;
        alY.akN = alY.ajr & alY.akN;
        alY.ajB = alY.akn & ~alY.aiL;
        // ajJ becomes ajj without aip, so akg = aip | ajJ is the union of aip and ajj. With ajj =
        // 1100 and aip = 1010, ajJ = 0100 and akg = 1110.
        alY.ajJ = alY.ajj & ~alY.aip;
        alY.akg = alY.aip | alY.ajJ;
        alY.akM = alY.akg ^ alY.akM;
        alY.ajB = alY.akM ^ alY.ajB;
        alY.ajB = alY.ajr & alY.ajB;
        alY.ajB = alY.ajS ^ alY.ajB;
        alY.ajS = alY.akg & ~alY.aiL;
        alY.ajS = alY.akS ^ alY.ajS;
        alY.akO = alY.ajS ^ alY.akO;
        alY.ajK = alY.akg ^ alY.ajK;
        alY.ajK = alY.ajr & ~alY.ajK;
        alY.ajK = alY.ajD ^ alY.ajK;
        alY.ajK = alY.aiT & ~alY.ajK;
        alY.akg = alY.ajb & alY.akg;
        alY.akg = alY.aiL & alY.akg;
        alY.akg = alY.akS ^ alY.akg;
        alY.ajI = alY.akg ^ alY.ajI;
        alY.ajI = alY.aiT & alY.ajI;
        alY.ajI = alY.aky ^ alY.ajI;
        alY.aio = alY.ajI ^ alY.aio;
        // Six masks are taken from aio, just updated, and aji. With aio = 1100 and aji = 1010: ajI
        // = 0010, aky = 1110, akg = aky & ~aio = 0010 (equal to ajI), akS = 0110, ajD = 1000, and
        // ajS = aio & ~ajD = 0100, which is aio without the bits it shares with aji.
        alY.ajI = alY.aji & ~alY.aio;
        alY.aky = alY.aio | alY.aji;
        alY.akg = alY.aky & ~alY.aio;
        alY.akS = alY.aji ^ alY.aio;
        alY.ajD = alY.aji & alY.aio;
        alY.ajS = alY.aio & ~alY.ajD;
        // akM and ajw take the same value, aiM without aio's bits, while ajG takes their union.
        // Later ajG is XORed with aks and akM with ajK.
        alY.akM = alY.aiM & ~alY.aio;
        alY.ajG = alY.aio | alY.aiM;
        alY.ajw = alY.aiM & ~alY.aio;
        alY.ajY = alY.ajb & ~alY.ajJ;
        alY.akG = alY.ajY ^ alY.akG;
        alY.ajZ = alY.akG ^ alY.ajZ;
        alY.ajZ = alY.aiT & ~alY.ajZ;
        alY.ajZ = alY.akO ^ alY.ajZ;
        alY.aiA = alY.ajZ ^ alY.aiA;
        alY.ajO = alY.ajJ ^ alY.ajO;
        alY.ajO = alY.aiL & alY.ajO;
        alY.ajO = alY.akn ^ alY.ajO;
        alY.akN = alY.ajO ^ alY.akN;
        alY.akN = alY.aiT & ~alY.akN;
        alY.akN = alY.ajB ^ alY.akN;
        alY.aim = alY.akN ^ alY.aim;
        // akN and ajB both become aim with aiS's bits cleared, and ajO the bits common to both.
        // The three are kept apart because each is later folded with different values.
        alY.akN = alY.aim & ~alY.aiS;
        alY.ajB = alY.aim & ~alY.aiS;
        alY.ajO = alY.aim & alY.aiS;
        alY.akn = alY.ajb & alY.ajJ;
        alY.akn = alY.ajJ ^ alY.akn;
        alY.akn = alY.aiL & alY.akn;
        alY.akn = alY.ajr & ~alY.akn;
        alY.akn = alY.ajT ^ alY.akn;
        alY.ajK = alY.akn ^ alY.ajK;
        alY.aiG = alY.ajK ^ alY.aiG;
        // akT still holds the value built earlier from ajJ and aiU. ajq has not yet been updated;
        // that happens only further down, when ajT is XORed into it. The result here then feeds
        // ajt.
        alY.akT = alY.ajq & ~alY.akT;
        alY.akT = alY.ajX ^ alY.akT;
        alY.ajt = alY.akT ^ alY.ajt;
        // ajt was just changed, and every mask below that reads it uses the new value.
        alY.akT = alY.aiV & alY.ajt;
        alY.ajX = alY.ajl & ~alY.ajt;
        alY.ajK = alY.aiV & alY.ajX;
        alY.ajK = alY.ajK & ~alY.aiN;
        // akQ keeps only the bits where ajt is 0, and akB, two steps later, only the bits where
        // ajt is 1. Both are XORed with the same ajL before ajL itself is overwritten.
        alY.akQ = alY.akQ & ~alY.ajt;
        alY.akQ = alY.ajL ^ alY.akQ;
        alY.akB = alY.akB & alY.ajt;
        alY.akB = alY.ajL ^ alY.akB;
        alY.ajL = alY.ajl ^ alY.ajt;
        alY.akk = alY.ajL ^ alY.akk;
        alY.akn = alY.aiN & ~alY.akk;
        // ajT, ajJ and ajZ start from the same value, aiV & ajL, using the ajL just computed. They
        // then diverge, and ajL is overwritten a few steps later, so these three carry its masked
        // form onward.
        alY.ajT = alY.aiV & alY.ajL;
        alY.ajJ = alY.aiV & alY.ajL;
        alY.ajZ = alY.aiV & alY.ajL;
        alY.ajZ = alY.ajX ^ alY.ajZ;
        alY.ajZ = alY.ajZ & alY.aiN;
        alY.ajZ = alY.akd ^ alY.ajZ;
        alY.ajZ = alY.aij & ~alY.ajZ;
        // Reads the current ajL and replaces it with aiV & ~ajL, then XORs in ajl. The result is
        // what akn picks up next.
        alY.ajL = alY.aiV & ~alY.ajL;
        alY.ajL = alY.ajl ^ alY.ajL;
        alY.akn = alY.ajL ^ alY.akn;
        alY.akd = alY.aiV & ~alY.ajt;
        alY.akd = alY.ajt ^ alY.akd;
        alY.ajP = alY.ajt & ~alY.ajP;
        alY.ajP = alY.ajQ ^ alY.ajP;
        alY.aka = alY.ajt & ~alY.aka;
        alY.aka = alY.ajU ^ alY.aka;
        alY.aka = alY.aij & alY.aka;
        alY.aka = alY.akB ^ alY.aka;
        alY.aiO = alY.aka ^ alY.aiO;
        alY.akp = alY.akp & ~alY.ajt;
        alY.akp = alY.ajU ^ alY.akp;
        alY.akp = alY.aij & alY.akp;
        alY.akp = alY.akQ ^ alY.akp;
        alY.aiK = alY.akp ^ alY.aiK;
        alY.akp = alY.aiK | alY.ajS;
        alY.akQ = alY.aiK | alY.aiS;
        // ajU is the union of ajt and ajl. Because of that, akn further down, ajU & ~ajt, equals
        // ajl & ~ajt: with ajt = 1100 and ajl = 1010, ajU = 1110 and akn = 0010.
        alY.ajU = alY.ajt | alY.ajl;
        alY.aki = alY.ajU ^ alY.aki;
        alY.ajR = alY.aki ^ alY.ajR;
        alY.ajK = alY.aki ^ alY.ajK;
        alY.ajK = alY.aij & alY.ajK;
        alY.aki = alY.aiV & alY.ajU;
        alY.aki = alY.ajX ^ alY.aki;
        alY.aka = alY.aki & alY.aiN;
        alY.ajT = alY.ajU ^ alY.ajT;
        alY.ajT = alY.aiN & ~alY.ajT;
        alY.ajT = alY.ajL ^ alY.ajT;
        alY.ajT = alY.aij & ~alY.ajT;
        alY.ajT = alY.akn ^ alY.ajT;
        alY.ajT = alY.ajT & ~alY.ajd;
        alY.akn = alY.ajU & ~alY.ajt;
        alY.akB = alY.aiV & ~alY.akn;
        alY.akB = alY.aiN & ~alY.akB;
        alY.ajQ = alY.aiV & ~alY.akn;
        alY.ajQ = alY.ajX ^ alY.ajQ;
        alY.ajQ = alY.ajQ & ~alY.aiN;
        alY.ajQ = alY.aki ^ alY.ajQ;
        alY.ajQ = alY.aij & ~alY.ajQ;
        alY.ajC = alY.akn ^ alY.ajC;
        alY.ajC = alY.aiN | alY.ajC;
        alY.ajC = alY.akk ^ alY.ajC;
        // aki and akk both take aiV & (ajt & ~ajl) over the next steps. aki is kept for later,
        // while akk is folded onward through akn, ajL and ajC.
        alY.akk = alY.ajt & ~alY.ajl;
        alY.aki = alY.aiV & alY.akk;
        alY.akk = alY.aiV & alY.akk;
        alY.akk = alY.akn ^ alY.akk;
        alY.akk = alY.aiN & ~alY.akk;
        alY.akk = alY.ajL ^ alY.akk;
        alY.akk = alY.aij & alY.akk;
        alY.akk = alY.ajC ^ alY.akk;
        alY.ajT = alY.akk ^ alY.ajT;
        // From here on ajq holds its new value. All earlier reads of ajq in this method saw the
        // entry value.
        alY.ajq = alY.ajT ^ alY.ajq;
        alY.akJ = alY.ajt & ~alY.akJ;
        alY.akJ = alY.ako ^ alY.akJ;
        alY.akJ = alY.aij & ~alY.akJ;
        alY.akJ = alY.ajP ^ alY.akJ;
        // aiw is read here before it is reassigned further down, so akJ picks up the entry value
        // of aiw, as do the earlier steps that use it.
        alY.akJ = alY.akJ ^ alY.aiw;
        alY.ajA = alY.ajA & alY.ajt;
        alY.ajA = alY.ajx ^ alY.ajA;
        alY.ajA = alY.aij & ~alY.ajA;
        alY.ajx = alY.aiV & alY.ajt;
        alY.akv = alY.ajt & ~alY.akv;
        alY.akv = alY.akt ^ alY.akv;
        alY.ajA = alY.akv ^ alY.ajA;
        alY.aiY = alY.ajA ^ alY.aiY;
        // aiY has just been updated. Most of the following block builds masks from it together
        // with ajg, aiQ, akL, ajH and ajW. Several of those fields are overwritten inside the
        // block, so each mask must stay ahead of the step that replaces its input.
        alY.ajA = alY.aiY | alY.ajH;
        alY.ajA = alY.ajg ^ alY.ajA;
        alY.ajN = alY.aiY | alY.ajN;
        alY.ajN = alY.akL ^ alY.ajN;
        alY.akv = alY.aiQ & ~alY.aiY;
        alY.akv = alY.akq ^ alY.akv;
        alY.akt = alY.aiY | alY.ajW;
        alY.akt = alY.akL ^ alY.akt;
        alY.ajP = alY.akL & ~alY.aiY;
        alY.ajP = alY.ajz ^ alY.ajP;
        // ajz ends as (aiY | ajg) ^ ajg, which is aiY with ajg's bits removed: with aiY = 1100 and
        // ajg = 1010, 1110 ^ 1010 = 0100.
        alY.ajz = alY.aiY | alY.ajg;
        alY.ajz = alY.ajg ^ alY.ajz;
        alY.ako = alY.ajH & ~alY.aiY;
        alY.ajT = alY.akL ^ alY.aiY;
        alY.akk = alY.ajg & ~alY.aiY;
        alY.akk = alY.akq ^ alY.akk;
        alY.akq = alY.ajW & ~alY.aiY;
        alY.ajC = alY.aiQ & ~alY.aiY;
        alY.ajL = alY.aiY | alY.akL;
        // akn ends as (ajg & ~aiY) ^ ajg, which is ajg & aiY: with aiY = 1100 and ajg = 1010, 0010
        // ^ 1010 = 1000.
        alY.akn = alY.ajg & ~alY.aiY;
        alY.akn = alY.ajg ^ alY.akn;
        // ajH changes only now. ako was taken from the same ajH & ~aiY a few steps earlier, and
        // the OR with aiY before that also read the unchanged ajH.
        alY.ajH = alY.ajH & ~alY.aiY;
        alY.ajH = alY.akL ^ alY.ajH;
        // akL is replaced here. Every read of its earlier value in this block, in ajN, akt, ajP,
        // ajT, ajL and ajH, comes above this point.
        alY.akL = alY.aiQ & ~alY.aiY;
        alY.akL = alY.ajg ^ alY.akL;
        alY.ajX = alY.ajg & ~alY.aiY;
        alY.akO = alY.aiY | alY.aiQ;
        // akG is the overlap of ajl and ajt, and ajY is ajt without it, which equals ajt & ~ajl:
        // with ajt = 1100 and ajl = 1010, akG = 1000 and ajY = 0100.
        alY.akG = alY.ajl & alY.ajt;
        alY.ajY = alY.ajt & ~alY.akG;
        alY.akF = alY.ajY ^ alY.akF;
        alY.akF = alY.aiN & ~alY.akF;
        alY.akF = alY.akT ^ alY.akF;
        alY.akF = alY.aij & alY.akF;
        alY.aki = alY.ajY ^ alY.aki;
        alY.akB = alY.aki ^ alY.akB;
        alY.akB = alY.aij & ~alY.akB;
        alY.aki = alY.akG & alY.aiN;
        alY.aki = alY.ajJ ^ alY.aki;
        alY.aki = alY.aij & alY.aki;
        alY.aki = alY.ajR ^ alY.aki;
        alY.aki = alY.ajd | alY.aki;
        alY.ajx = alY.akG ^ alY.ajx;
        alY.ajx = alY.aiN | alY.ajx;
        alY.ajR = alY.akG ^ alY.aiV;
        alY.ajx = alY.ajR ^ alY.ajx;
        alY.ajZ = alY.ajx ^ alY.ajZ;
        alY.ajZ = alY.ajd | alY.ajZ;
        alY.ajR = alY.ajR ^ alY.aiN;
        alY.ajK = alY.ajR ^ alY.ajK;
        alY.aki = alY.ajK ^ alY.aki;
        alY.ajs = alY.aki ^ alY.ajs;
        alY.aki = alY.akG & ~alY.aiN;
        alY.akG = alY.aiV & alY.akG;
        alY.akG = alY.ajU ^ alY.akG;
        alY.aki = alY.akG ^ alY.aki;
        alY.ajQ = alY.aki ^ alY.ajQ;
        alY.ajZ = alY.ajQ ^ alY.ajZ;
        alY.aiu = alY.ajZ ^ alY.aiu;
        alY.aka = alY.akG ^ alY.aka;
        alY.akB = alY.aka ^ alY.akB;
        alY.aka = alY.aiN & ~alY.ajt;
        alY.aka = alY.akd ^ alY.aka;
        alY.akF = alY.aka ^ alY.akF;
        alY.akF = alY.akF & ~alY.ajd;
        alY.akF = alY.akB ^ alY.akF;
        alY.ais = alY.akF ^ alY.ais;
        // akF and aka get the same union of aiA and ais, while akB holds ais without aiA. aka is
        // later ORed with aiI, and akF is XORed with akl further down.
        alY.akF = alY.aiA | alY.ais;
        alY.akB = alY.ais & ~alY.aiA;
        alY.aka = alY.aiA | alY.ais;
        // akR is combined here with the entry value of aiw, which is overwritten only a few steps
        // further down.
        alY.akR = alY.aiw & alY.akR;
        alY.akR = alY.akP ^ alY.akR;
        alY.akR = alY.aiU & ~alY.akR;
        alY.akR = alY.akH ^ alY.akR;
        alY.ajM = alY.akR ^ alY.ajM;
        alY.aiR = alY.ajM ^ alY.aiR;
        // ajM is reused as a scratch slot for aiR ^ ait, using the aiR just updated. It is XORed
        // with ajn a few steps later, after akH, akP, aiw and akd have read it.
        alY.ajM = alY.aiR ^ alY.ait;
        alY.akH = alY.ajn & alY.ajM;
        alY.akP = alY.ajM | alY.ail;
        alY.aiw = alY.ajn & ~alY.ajM;
        alY.aiw = alY.ajM ^ alY.aiw;
        alY.aiw = alY.aiw & ~alY.ail;
        alY.akd = alY.ajn & alY.ajM;
        alY.akd = alY.ait ^ alY.akd;
        alY.akd = alY.akd & alY.aiJ;
        alY.ajM = alY.ajM ^ alY.ajn;
        // akG first holds ait without aiR. After ajZ, ajQ and akH have used it, it is replaced by
        // aiR without ait.
        alY.akG = alY.ait & ~alY.aiR;
        alY.ajZ = alY.ajn & alY.akG;
        alY.ajZ = alY.ait ^ alY.ajZ;
        alY.ajZ = alY.ail | alY.ajZ;
        alY.ajQ = alY.ajn & alY.akG;
        alY.ajQ = alY.ajQ & ~alY.ail;
        alY.akH = alY.akG ^ alY.akH;
        alY.akH = alY.akH & ~alY.ail;
        alY.akG = alY.aiR & ~alY.ait;
        alY.aki = alY.ajn & alY.akG;
        alY.ajU = alY.ail & alY.aki;
        alY.ajU = alY.aki ^ alY.ajU;
        alY.ajU = alY.aiJ & ~alY.ajU;
        alY.ajQ = alY.aki ^ alY.ajQ;
        alY.ajQ = alY.ajQ & alY.aiJ;
        alY.ajK = alY.ajn & alY.akG;
        alY.akG = alY.ajn & alY.akG;
        alY.ajR = alY.ajn & ~alY.aiR;
        // ajx is the union of aiR and ait, so ajY taken below as ajx & ~ait is aiR & ~ait: with
        // aiR = 1100 and ait = 1010, ajx = 1110 and ajY = 0100.
        alY.ajx = alY.aiR | alY.ait;
        alY.ajJ = alY.ajn & alY.ajx;
        alY.ajZ = alY.ajJ ^ alY.ajZ;
        alY.ajJ = alY.ajn & ~alY.ajx;
        alY.ajY = alY.ail | alY.ajJ;
        alY.ajY = alY.ajM ^ alY.ajY;
        alY.ajQ = alY.ajY ^ alY.ajQ;
        alY.ajY = alY.ajx & ~alY.ait;
        alY.ajK = alY.ajY ^ alY.ajK;
        alY.akH = alY.ajK ^ alY.akH;
        alY.akH = alY.aiJ & ~alY.akH;
        alY.akH = alY.ajZ ^ alY.akH;
        alY.ajR = alY.ajY ^ alY.ajR;
        alY.ajR = alY.ail & ~alY.ajR;
        alY.akX = alY.aiR & alY.akX;
        alY.akX = alY.akV ^ alY.akX;
        alY.aiE = alY.akX ^ alY.aiE;
        alY.akX = alY.aiE & ~alY.aiM;
        alY.akV = alY.akX & ~alY.aio;
        alY.akX = alY.akX ^ alY.aio;
        // ajZ is the overlap of aiM and aiE, so ajK on the next step, aiE & ~ajZ, is aiE without
        // aiM: with aiM = 1100 and aiE = 1010, ajZ = 1000 and ajK = 0010.
        alY.ajZ = alY.aiM & alY.aiE;
        alY.ajK = alY.aiE & ~alY.ajZ;
        alY.akM = alY.ajK ^ alY.akM;
        alY.ajK = alY.ajZ ^ alY.aio;
        alY.akT = alY.ajZ & ~alY.aio;
        alY.akT = alY.ajZ ^ alY.akT;
        alY.ajZ = alY.aio | alY.aiE;
        alY.ajZ = alY.aiM ^ alY.ajZ;
        alY.akx = alY.aiM & ~alY.aiE;
        alY.akV = alY.akx ^ alY.akV;
        // akx ends as aiE ^ (aiE & ~aio), which leaves aiE & aio: with aiE = 1100 and aio = 1010,
        // 0100 ^ 1100 = 1000.
        alY.akx = alY.aiE & ~alY.aio;
        alY.akx = alY.aiE ^ alY.akx;
        alY.akm = alY.aiM ^ alY.aiE;
        alY.aku = alY.akm & ~alY.aio;
        alY.aks = alY.aiE | alY.aiM;
        alY.ajG = alY.aks ^ alY.ajG;
        alY.akw = alY.aks & ~alY.aio;
        alY.akw = alY.aiE ^ alY.akw;
        alY.aku = alY.aks ^ alY.aku;
        // aks and akK start equal, at aio | aiE. Only akK is then XORed with akm, which at this
        // point still holds aiM ^ aiE.
        alY.aks = alY.aio | alY.aiE;
        alY.akK = alY.aio | alY.aiE;
        alY.akK = alY.akm ^ alY.akK;
        // akm is reused here. aiR ^ (ajn & ~aiR) is the union of aiR and ajn, since the XOR only
        // adds the ajn bits that aiR lacks: with aiR = 1100 and ajn = 1010, 0010 ^ 1100 = 1110.
        alY.akm = alY.ajn & ~alY.aiR;
        alY.akm = alY.aiR ^ alY.akm;
        alY.ajR = alY.akm ^ alY.ajR;
        alY.akr = alY.ail & alY.akm;
        alY.akr = alY.akm ^ alY.akr;
        alY.akm = alY.akm | alY.ail;
        alY.akm = alY.ajJ ^ alY.akm;
        alY.akm = alY.aiJ & ~alY.akm;
        alY.akm = alY.ajR ^ alY.akm;
        alY.akm = alY.aiB & alY.akm;
        alY.akm = alY.akH ^ alY.akm;
        alY.aiI = alY.akm ^ alY.aiI;
        alY.aka = alY.aiI | alY.aka;
        alY.ajy = alY.aiR & ~alY.ajy;
        alY.ajy = alY.akE ^ alY.ajy;
        alY.aiq = alY.ajy ^ alY.aiq;
        alY.ajy = alY.aiM & alY.aiq;
        // akE ends as ajy ^ (ajy & ~ajk), which is ajy & ajk, with ajy just set to aiM & aiq. ajy
        // is reused right after for ajs & aiq.
        alY.akE = alY.ajy & ~alY.ajk;
        alY.akE = alY.ajy ^ alY.akE;
        alY.ajy = alY.ajs & alY.aiq;
        alY.akm = alY.ajk | alY.aiq;
        alY.akH = alY.ajk | alY.aiq;
        alY.ajR = alY.aiM & ~alY.aiq;
        alY.akm = alY.ajR ^ alY.akm;
        alY.ajR = alY.aiM & alY.aiq;
        alY.ajJ = alY.aiq & ~alY.ajk;
        alY.akU = alY.ajn & ~alY.aiR;
        alY.akf = alY.ail & ~alY.akU;
        alY.akf = alY.aiR ^ alY.akf;
        alY.akf = alY.aiJ & alY.akf;
        alY.akf = alY.akr ^ alY.akf;
        alY.akf = alY.aiB & ~alY.akf;
        alY.akU = alY.akU & ~alY.ail;
        alY.akU = alY.aki ^ alY.akU;
        alY.akU = alY.aiJ & ~alY.akU;
        alY.akU = alY.aiw ^ alY.akU;
        alY.akU = alY.aiB & alY.akU;
        alY.akU = alY.ajQ ^ alY.akU;
        alY.aiW = alY.akU ^ alY.aiW;
        // akU is reused for ajm ^ aiW, with aiW just updated from the long akU chain above.
        alY.akU = alY.ajm ^ alY.aiW;
        alY.ajQ = alY.akU & ~alY.aju;
        alY.aiw = alY.ajs & alY.aiW;
        alY.aki = alY.aiq ^ alY.aiW;
        alY.akr = alY.aki ^ alY.ajs;
        alY.ake = alY.ajs & ~alY.aki;
        alY.ake = alY.aiq ^ alY.ake;
        alY.akz = alY.aiW | alY.ajm;
        alY.akY = alY.aju | alY.aiW;
        // akW is aiW without aiq, so akZ below, aiW & ~akW, is aiW & aiq: with aiW = 1100 and aiq
        // = 1010, akW = 0100 and akZ = 1000.
        alY.akW = alY.aiW & ~alY.aiq;
        alY.aiw = alY.akW ^ alY.aiw;
        alY.akh = alY.ajs & alY.akW;
        alY.akh = alY.aiW ^ alY.akh;
        alY.akl = alY.ajs & ~alY.akW;
        alY.akl = alY.aiq ^ alY.akl;
        alY.akl = alY.aiG & alY.akl;
        alY.akZ = alY.aiW & ~alY.akW;
        alY.ala = alY.aiq & alY.aiW;
        alY.ala = alY.ajs & alY.ala;
        // alb holds aiq without aiW, so ale = aiW | alb further down is simply aiW | aiq. The same
        // alb is masked with ajs in several ways below to fill ald, alg, alh, ali, alj and aki.
        alY.alb = alY.aiq & ~alY.aiW;
        alY.alc = alY.ajs & ~alY.alb;
        alY.alc = alY.aki ^ alY.alc;
        alY.ald = alY.ajs & ~alY.alb;
        alY.ale = alY.aiW | alY.alb;
        // alf and ale take the same ajs & ale. alf is kept as is, while ale goes on to be XORed
        // with akW and masked by aiG.
        alY.alf = alY.ajs & alY.ale;
        alY.ale = alY.ajs & alY.ale;
        alY.ale = alY.akW ^ alY.ale;
        alY.ale = alY.aiG & alY.ale;
        alY.alg = alY.ajs & alY.alb;
        alY.alg = alY.aiG & ~alY.alg;
        alY.alh = alY.ajs & alY.alb;
        alY.alh = alY.alb ^ alY.alh;
        alY.alh = alY.aiG & ~alY.alh;
        alY.ali = alY.ajs & ~alY.alb;
        alY.ali = alY.alb ^ alY.ali;
        alY.alj = alY.ajs & alY.alb;
        alY.alj = alY.aki ^ alY.alj;
        // aki is overwritten here. Its earlier value, aiq ^ aiW, was read by akr, ake, alc and alj
        // above.
        alY.aki = alY.ajs & alY.alb;
        alY.aki = alY.akZ ^ alY.aki;
        alY.akZ = alY.ajs & alY.aiW;
        alY.akZ = alY.aiW ^ alY.akZ;
        alY.akZ = alY.aiG & alY.akZ;
        alY.alk = alY.aiq | alY.aiW;
        alY.ald = alY.alk ^ alY.ald;
        alY.alk = alY.ajs & ~alY.alk;
        alY.alk = alY.aiW ^ alY.alk;
        alY.ajE = alY.ajE & alY.aiR;
        alY.ajE = alY.akb ^ alY.ajE;
        alY.ajo = alY.ajE ^ alY.ajo;
        alY.ajL = alY.ajo | alY.ajL;
        alY.ajL = alY.ajH ^ alY.ajL;
        // ajE is reset to ajo & ~aiS. akb then becomes ajE ^ (ajE & ~aiK), which is ajE & aiK:
        // with ajE = 1100 and aiK = 1010, that is 0100 ^ 1100 = 1000.
        alY.ajE = alY.ajo & ~alY.aiS;
        alY.akb = alY.ajE & ~alY.aiK;
        alY.akb = alY.ajE ^ alY.akb;
        alY.alm = alY.akb | alY.aim;
        alY.ajE = alY.aiK | alY.ajE;
        alY.ajE = alY.ajo ^ alY.ajE;
        alY.ajE = alY.aim & ~alY.ajE;
        alY.ajX = alY.ajo & ~alY.ajX;
        alY.ajX = alY.ajA ^ alY.ajX;
        alY.ajX = alY.aim & alY.ajX;
        alY.ajz = alY.ajo & ~alY.ajz;
        alY.ajz = alY.ajH ^ alY.ajz;
        alY.ajX = alY.ajz ^ alY.ajX;
        alY.ajA = alY.ajo & ~alY.ajg;
        alY.ajA = alY.akt ^ alY.ajA;
        alY.ajA = alY.ajA ^ alY.aim;
        alY.aln = alY.akO & ~alY.ajo;
        alY.aln = alY.ajT ^ alY.aln;
        alY.akO = alY.ajo & alY.akO;
        alY.akO = alY.ako ^ alY.akO;
        alY.akv = alY.akv & alY.ajo;
        alY.akv = alY.ajW ^ alY.akv;
        alY.akv = alY.aim | alY.akv;
        alY.akv = alY.aln ^ alY.akv;
        alY.ajT = alY.ajo & alY.ajT;
        alY.ajT = alY.akq ^ alY.ajT;
        alY.ajT = alY.ajT & ~alY.aim;
        alY.akq = alY.ajo | alY.aim;
        alY.akq = alY.akb ^ alY.akq;
        alY.akL = alY.akL & alY.ajo;
        alY.akL = alY.aim | alY.akL;
        alY.akL = alY.akO ^ alY.akL;
        alY.akL = alY.aiI | alY.akL;
        alY.akL = alY.ajX ^ alY.akL;
        alY.aiT = alY.akL ^ alY.aiT;
        // akL becomes aiS & ajo. ajX, akO, aln and akb each start from the same akL & ~aiK before
        // going separate ways.
        alY.akL = alY.aiS & alY.ajo;
        alY.ajX = alY.akL & ~alY.aiK;
        alY.akO = alY.akL & ~alY.aiK;
        alY.aln = alY.akL & ~alY.aiK;
        alY.aln = alY.aln & ~alY.aim;
        alY.aln = alY.akb ^ alY.aln;
        alY.akb = alY.akL & ~alY.aiK;
        alY.ajW = alY.ajo ^ alY.aiS;
        alY.ajX = alY.ajW ^ alY.ajX;
        alY.ajX = alY.aim & alY.ajX;
        alY.alo = alY.ajW & ~alY.aiK;
        alY.alp = alY.ajW ^ alY.aiK;
        alY.ajE = alY.alp ^ alY.ajE;
        alY.alp = alY.akn & alY.ajo;
        alY.alp = alY.ako ^ alY.alp;
        alY.akn = alY.akn & alY.ajo;
        alY.akn = alY.ajN ^ alY.akn;
        alY.akn = alY.akn | alY.aim;
        alY.akn = alY.alp ^ alY.akn;
        alY.akn = alY.akn & ~alY.aiI;
        // alp is aiS without ajo, so ajN, aiS & ~alp, is aiS & ajo: with aiS = 1100 and ajo =
        // 1010, alp = 0100 and ajN = 1000.
        alY.alp = alY.aiS & ~alY.ajo;
        alY.ajN = alY.aiS & ~alY.alp;
        alY.akQ = alY.ajN ^ alY.akQ;
        alY.akO = alY.ajN ^ alY.akO;
        alY.ako = alY.aim & ~alY.akO;
        alY.akN = alY.akO ^ alY.akN;
        // akO is built twice from aiK | ajN, and then ajN itself takes the same OR. ajN is
        // replaced last, so all three read the same value.
        alY.akO = alY.aiK | alY.ajN;
        alY.akO = alY.ajW ^ alY.akO;
        alY.ajX = alY.akO ^ alY.ajX;
        alY.akO = alY.aiK | alY.ajN;
        alY.akO = alY.aiS ^ alY.akO;
        alY.akO = alY.aim & ~alY.akO;
        alY.akO = alY.akQ ^ alY.akO;
        alY.ajN = alY.aiK | alY.ajN;
        alY.ajN = alY.akL ^ alY.ajN;
        alY.ajO = alY.ajN ^ alY.ajO;
        alY.akL = alY.alp & ~alY.aiK;
        alY.akL = alY.aiS ^ alY.akL;
        alY.akQ = alY.aim | alY.akL;
        alY.akQ = alY.aiS ^ alY.akQ;
        alY.akL = alY.aim & alY.akL;
        alY.alq = alY.alp ^ alY.aiK;
        alY.ajB = alY.alq ^ alY.ajB;
        alY.alq = alY.aiK | alY.alp;
        alY.alq = alY.ajW ^ alY.alq;
        alY.ajW = alY.aim & alY.alq;
        alY.ajW = alY.aiu | alY.ajW;
        alY.akL = alY.alq ^ alY.akL;
        alY.ajP = alY.ajo | alY.ajP;
        alY.ajP = alY.akt ^ alY.ajP;
        alY.ajP = alY.ajP & ~alY.aim;
        alY.ajP = alY.ajz ^ alY.ajP;
        alY.akn = alY.ajP ^ alY.akn;
        alY.aij = alY.akn ^ alY.aij;
        alY.akn = alY.aiK | alY.ajo;
        alY.akn = alY.alp ^ alY.akn;
        alY.alp = alY.ajo | alY.aiS;
        alY.akb = alY.alp ^ alY.akb;
        alY.ako = alY.akb ^ alY.ako;
        alY.alm = alY.alp ^ alY.alm;
        alY.alo = alY.alp ^ alY.alo;
        alY.alo = alY.aim & ~alY.alo;
        alY.alo = alY.ajN ^ alY.alo;
        alY.alp = alY.aim & ~alY.alp;
        alY.alp = alY.akn ^ alY.alp;
        alY.ajC = alY.ajC & alY.ajo;
        alY.ajT = alY.ajC ^ alY.ajT;
        alY.ajT = alY.aiI | alY.ajT;
        alY.ajT = alY.ajA ^ alY.ajT;
        alY.aix = alY.ajT ^ alY.aix;
        alY.akk = alY.akk & ~alY.ajo;
        alY.akk = alY.ajH ^ alY.akk;
        alY.akk = alY.akk & ~alY.aim;
        alY.akk = alY.ajL ^ alY.akk;
        alY.akk = alY.akk & ~alY.aiI;
        alY.akk = alY.akv ^ alY.akk;
        alY.akk = alY.akk ^ alY.aiB;
        // akv is the overlap of ait and aiR, so ajL, ait & ~akv, becomes ait without aiR: with ait
        // = 1100 and aiR = 1010, akv = 1000 and ajL = 0100.
        alY.akv = alY.ait & alY.aiR;
        alY.ajL = alY.ait & ~alY.akv;
        alY.ajL = alY.ajn & ~alY.ajL;
        alY.ajL = alY.ajY ^ alY.ajL;
        alY.ajL = alY.ail & ~alY.ajL;
        alY.ajL = alY.aiJ & ~alY.ajL;
        alY.akG = alY.akv ^ alY.akG;
        alY.akG = alY.ail | alY.akG;
        alY.akG = alY.aiR ^ alY.akG;
        alY.akd = alY.akG ^ alY.akd;
        // aiB is read here while it still holds its entry value and is overwritten on the very
        // next step. The other reads of that value, in akm, akf, akU and akk, all come earlier.
        alY.akd = alY.aiB & ~alY.akd;
        alY.aiB = alY.ajn & ~alY.akv;
        alY.aiB = alY.ail & ~alY.aiB;
        alY.aiB = alY.ajM ^ alY.aiB;
        alY.ajL = alY.aiB ^ alY.ajL;
        alY.akf = alY.ajL ^ alY.akf;
        alY.ajc = alY.akf ^ alY.ajc;
        // akf is aiq without ajc, so akG taken below as aiq & ~akf is aiq & ajc: with aiq = 1100
        // and ajc = 1010, akf = 0100 and akG = 1000.
        alY.akf = alY.aiq & ~alY.ajc;
        alY.ajL = alY.aiM & alY.akf;
        alY.aiB = alY.aiM & ~alY.akf;
        alY.aiB = alY.aiB & ~alY.ajk;
        alY.ajM = alY.aiM & alY.akf;
        alY.ajF = alY.ajM ^ alY.ajF;
        alY.akG = alY.aiq & ~alY.akf;
        alY.ajY = alY.aiM & ~alY.akG;
        alY.ajJ = alY.akG ^ alY.ajJ;
        alY.ajH = alY.ajk | alY.akG;
        alY.ajH = alY.akG ^ alY.ajH;
        alY.ajT = alY.akG & ~alY.ajk;
        alY.akG = alY.aiM & ~alY.akG;
        alY.ajA = alY.aiM & ~alY.akf;
        alY.ajR = alY.akf ^ alY.ajR;
        alY.ajC = alY.ajR & ~alY.ajk;
        // Four relations of ajc and aiq are built in turn: their XOR in akn, their overlap in akb,
        // their union in ajM, and the ajc-only bits in ajz. ajM is later rebuilt as aiq | ajz,
        // which is the same union.
        alY.akn = alY.ajc ^ alY.aiq;
        alY.akG = alY.akn ^ alY.akG;
        alY.ajT = alY.akG ^ alY.ajT;
        alY.akG = alY.aiM & ~alY.akn;
        alY.ajN = alY.aiM & alY.ajc;
        alY.ajN = alY.akn ^ alY.ajN;
        alY.ajN = alY.ajN ^ alY.ajk;
        alY.akb = alY.ajc & alY.aiq;
        alY.ajP = alY.aiM & alY.akb;
        alY.ajY = alY.akb ^ alY.ajY;
        alY.ajY = alY.ajY & ~alY.ajk;
        alY.ajY = alY.ajM ^ alY.ajY;
        alY.akb = alY.aiM & alY.akb;
        alY.ajM = alY.aiq | alY.ajc;
        alY.ajL = alY.ajM ^ alY.ajL;
        alY.ajP = alY.ajM ^ alY.ajP;
        alY.ajP = alY.ajk & ~alY.ajP;
        alY.ajP = alY.ajR ^ alY.ajP;
        alY.ajR = alY.aiM & ~alY.ajM;
        alY.ajz = alY.ajc & ~alY.aiq;
        alY.akt = alY.aiM & alY.ajz;
        alY.akt = alY.akn ^ alY.akt;
        alY.aiB = alY.akt ^ alY.aiB;
        alY.akt = alY.aiM & alY.ajz;
        alY.akt = alY.ajM ^ alY.akt;
        alY.akt = alY.ajk & ~alY.akt;
        alY.ajM = alY.aiq | alY.ajz;
        alY.akG = alY.ajM ^ alY.akG;
        alY.ajC = alY.akG ^ alY.ajC;
        alY.ajR = alY.ajM ^ alY.ajR;
        alY.akG = alY.ajR & ~alY.ajk;
        alY.akG = alY.ajL ^ alY.akG;
        alY.akt = alY.ajR ^ alY.akt;
        alY.ajA = alY.ajM ^ alY.ajA;
        alY.ajA = alY.ajA & ~alY.ajk;
        alY.ajA = alY.akb ^ alY.ajA;
        alY.ajz = alY.aiM & ~alY.ajz;
        alY.ajz = alY.akf ^ alY.ajz;
        alY.akH = alY.ajz ^ alY.akH;
        alY.akv = alY.ajn & ~alY.akv;
        alY.akv = alY.ajx ^ alY.akv;
        alY.akP = alY.akv ^ alY.akP;
        alY.ajU = alY.akP ^ alY.ajU;
        alY.akd = alY.ajU ^ alY.akd;
        // aja is updated once here, and the long block that follows masks aio, aji, ajI, aky, akS
        // and ajD with it. Each of those must be read before its own reassignment inside the
        // block.
        alY.aja = alY.akd ^ alY.aja;
        alY.akd = alY.aja & alY.ajI;
        alY.akd = alY.aiK | alY.akd;
        alY.ajU = alY.aja & alY.ajI;
        alY.ajU = alY.ajS ^ alY.ajU;
        alY.akP = alY.aja & ~alY.aky;
        alY.akP = alY.akP & ~alY.aiK;
        alY.akv = alY.aja & alY.aio;
        alY.akv = alY.aji ^ alY.akv;
        alY.akv = alY.akv & ~alY.aiK;
        alY.ajx = alY.aja & ~alY.ajD;
        alY.ajx = alY.aio ^ alY.ajx;
        alY.akf = alY.aja & alY.akS;
        alY.akf = alY.akf & ~alY.aiK;
        alY.akf = alY.ajU ^ alY.akf;
        alY.akf = alY.akf | alY.aiS;
        alY.ajU = alY.aja & alY.akS;
        alY.ajU = alY.ajS ^ alY.ajU;
        alY.ajU = alY.aiK & ~alY.ajU;
        alY.ajD = alY.aja & ~alY.ajD;
        alY.ajD = alY.ajI ^ alY.ajD;
        alY.akb = alY.aja & ~alY.akS;
        alY.akg = alY.aja & ~alY.akg;
        alY.akg = alY.aio ^ alY.akg;
        alY.akg = alY.aiK | alY.akg;
        alY.akg = alY.aji ^ alY.akg;
        alY.akg = alY.akg & ~alY.aiS;
        alY.ajM = alY.aja & alY.aio;
        alY.ajM = alY.aky ^ alY.ajM;
        alY.ajR = alY.aiK & ~alY.ajM;
        alY.ajM = alY.aiK & alY.ajM;
        alY.ajS = alY.ajS ^ alY.aja;
        alY.ajM = alY.ajS ^ alY.ajM;
        alY.ajL = alY.ajS & ~alY.aiK;
        alY.akn = alY.aiK | alY.ajS;
        alY.akn = alY.ajx ^ alY.akn;
        alY.ajx = alY.aja & alY.aky;
        alY.alq = alY.ajx & ~alY.aiK;
        alY.alq = alY.akb ^ alY.alq;
        alY.alq = alY.ajq | alY.alq;
        alY.ajx = alY.ajx & ~alY.aiK;
        alY.ajx = alY.aji ^ alY.ajx;
        alY.ajx = alY.ajx & ~alY.aiS;
        // aky changes only now. The reads above, in akP and ajx, saw it still equal to aio | aji.
        alY.aky = alY.aja & alY.aky;
        alY.aky = alY.ajI ^ alY.aky;
        alY.ajI = alY.aky & ~alY.aiK;
        alY.ajI = alY.ajS ^ alY.ajI;
        alY.ajx = alY.ajI ^ alY.ajx;
        alY.akd = alY.aky ^ alY.akd;
        alY.akf = alY.akd ^ alY.akf;
        alY.alq = alY.akf ^ alY.alq;
        alY.aiD = alY.alq ^ alY.aiD;
        // alq, akf and akd are each taken from aiT and the new aiD. alq and akd both get aiT
        // without aiD, and akf gets their overlap.
        alY.alq = alY.aiT & ~alY.aiD;
        alY.akf = alY.aiT & alY.aiD;
        alY.akd = alY.aiT & ~alY.aiD;
        alY.ajU = alY.aky ^ alY.ajU;
        alY.ajU = alY.aiS | alY.ajU;
        alY.ajU = alY.ajM ^ alY.ajU;
        alY.ajM = alY.aja & alY.aji;
        alY.ajM = alY.aio ^ alY.ajM;
        alY.akp = alY.ajM ^ alY.akp;
        alY.akg = alY.akp ^ alY.akg;
        alY.akp = alY.akS ^ alY.aja;
        alY.ajR = alY.akp ^ alY.ajR;
        alY.ajR = alY.ajR & ~alY.aiS;
        alY.ajR = alY.akP ^ alY.ajR;
        alY.ajR = alY.ajR | alY.ajq;
        alY.ajR = alY.ajx ^ alY.ajR;
        alY.ajR = alY.ajR ^ alY.ajn;
        alY.akv = alY.akp ^ alY.akv;
        alY.akv = alY.akv | alY.aiS;
        alY.akv = alY.akn ^ alY.akv;
        alY.akv = alY.akv & ~alY.ajq;
        alY.akv = alY.ajU ^ alY.akv;
        alY.aip = alY.akv ^ alY.aip;
        alY.akv = alY.aja & ~alY.aio;
        alY.akv = alY.akS ^ alY.akv;
        alY.ajL = alY.akv ^ alY.ajL;
        alY.ajL = alY.ajL | alY.aiS;
        alY.ajL = alY.ajD ^ alY.ajL;
        alY.ajL = alY.ajL | alY.ajq;
        alY.ajL = alY.akg ^ alY.ajL;
        alY.ajd = alY.ajL ^ alY.ajd;
        alY.akA = alY.aiR & ~alY.akA;
        alY.akA = alY.akC ^ alY.akA;
        alY.aje = alY.akA ^ alY.aje;
        alY.akI = alY.akR ^ alY.akI;
        alY.ajf = alY.akI ^ alY.ajf;
        // akI is reused for aiX ^ ajf. Both akR and akA then start from aiP & akI, the bits of aiP
        // where aiX and ajf differ.
        alY.akI = alY.aiX ^ alY.ajf;
        alY.akR = alY.aiP & alY.akI;
        alY.akR = alY.ail & alY.akR;
        alY.akR = alY.ajV ^ alY.akR;
        alY.akA = alY.aiP & alY.akI;
        alY.akC = alY.akI ^ alY.aiP;
        alY.ajv = alY.akC ^ alY.ajv;
        alY.akC = alY.ail & ~alY.akC;
        alY.akC = alY.akc ^ alY.akC;
        alY.akC = alY.akC & ~alY.aiH;
        alY.akC = alY.ajf ^ alY.akC;
        alY.akC = alY.akC & ~alY.ajn;
        alY.akD = alY.ajf ^ alY.akD;
        alY.ajL = alY.ail & ~alY.akD;
        alY.ajL = alY.ajV ^ alY.ajL;
        alY.ajL = alY.ajL & ~alY.aiH;
        alY.akD = alY.ail & alY.akD;
        alY.ajV = alY.aiP & ~alY.ajf;
        // akg becomes aiX | ajf, and ajD becomes the bits of aiP outside that union. akg is masked
        // with aiP again before it is XORed with akI.
        alY.akg = alY.aiX | alY.ajf;
        alY.ajD = alY.aiP & ~alY.akg;
        alY.ajD = alY.ajf ^ alY.ajD;
        alY.ajV = alY.akg ^ alY.ajV;
        alY.ajV = alY.ail & ~alY.ajV;
        alY.akg = alY.aiP & ~alY.akg;
        alY.akg = alY.akI ^ alY.akg;
        alY.akg = alY.akg & ~alY.ail;
        // akv is ajf without aiX, so akS, ajf & ~akv, is ajf & aiX: with ajf = 1100 and aiX =
        // 1010, akv = 0100 and akS = 1000.
        alY.akv = alY.ajf & ~alY.aiX;
        alY.akS = alY.ajf & ~alY.akv;
        alY.ajU = alY.aiP & ~alY.akv;
        alY.ajU = alY.aiX ^ alY.ajU;
        alY.ajU = alY.ail & ~alY.ajU;
        alY.ajU = alY.ajD ^ alY.ajU;
        alY.ajU = alY.ajU & ~alY.aiH;
        alY.ajD = alY.aiP & alY.akv;
        alY.ajD = alY.akv ^ alY.ajD;
        alY.akD = alY.ajD ^ alY.akD;
        alY.akD = alY.aiH | alY.akD;
        alY.akj = alY.akv ^ alY.akj;
        alY.ajV = alY.akj ^ alY.ajV;
        alY.ajV = alY.ajV & ~alY.aiH;
        alY.ajV = alY.akR ^ alY.ajV;
        alY.ajV = alY.ajV & ~alY.ajn;
        alY.akv = alY.aiP & ~alY.akv;
        alY.akv = alY.akI ^ alY.akv;
        alY.akI = alY.ail & ~alY.akv;
        alY.akI = alY.akc ^ alY.akI;
        alY.akI = alY.aiH & ~alY.akI;
        alY.akv = alY.ail & alY.akv;
        // akc is aiX without ajf, so akj = ajf | akc is the union ajf | aiX. This akj feeds ajD
        // and, further down, alm and akA.
        alY.akc = alY.aiX & ~alY.ajf;
        alY.akR = alY.ail & alY.akc;
        alY.akR = alY.akc ^ alY.akR;
        alY.akR = alY.akR & ~alY.aiH;
        alY.akj = alY.ajf | alY.akc;
        alY.ajD = alY.aiP & alY.akj;
        alY.ajD = alY.akc ^ alY.ajD;
        alY.ajD = alY.ajD & ~alY.ail;
        alY.ajD = alY.aiH | alY.ajD;
        alY.ajD = alY.ajv ^ alY.ajD;
        alY.ajV = alY.ajD ^ alY.ajV;
        // aiC is updated here and at once masks or ORs into akO, akQ, ajX, ajO, akN, alp and akq,
        // each prepared in the aiS, aiK and aim block above.
        alY.aiC = alY.ajV ^ alY.aiC;
        alY.akO = alY.akO & ~alY.aiC;
        alY.akO = alY.ajE ^ alY.akO;
        alY.ajW = alY.akO ^ alY.ajW;
        alY.ajb = alY.ajW ^ alY.ajb;
        alY.akQ = alY.aiC | alY.akQ;
        alY.akQ = alY.akL ^ alY.akQ;
        alY.ajX = alY.ajX & ~alY.aiC;
        alY.ajX = alY.ako ^ alY.ajX;
        alY.ajO = alY.aiC | alY.ajO;
        alY.ajO = alY.ajB ^ alY.ajO;
        alY.akN = alY.akN & ~alY.aiC;
        alY.akN = alY.alo ^ alY.akN;
        alY.akN = alY.aiu | alY.akN;
        alY.akN = alY.akQ ^ alY.akN;
        alY.aiH = alY.akN ^ alY.aiH;
        alY.alp = alY.aiC | alY.alp;
        alY.alp = alY.alm ^ alY.alp;
        alY.alp = alY.alp & ~alY.aiu;
        alY.alp = alY.ajO ^ alY.alp;
        alY.aiZ = alY.alp ^ alY.aiZ;
        alY.akq = alY.aiC | alY.akq;
        alY.akq = alY.aln ^ alY.akq;
        alY.akq = alY.akq & ~alY.aiu;
        alY.akq = alY.ajX ^ alY.akq;
        alY.aiV = alY.akq ^ alY.aiV;
        // akq, ajX and aln all take aip & aiV. aln then becomes aiV ^ (aip & aiV), which is aiV
        // without aip: with aip = 1100 and aiV = 1010, 1000 ^ 1010 = 0010.
        alY.akq = alY.aip & alY.aiV;
        alY.ajX = alY.aip & alY.aiV;
        alY.aln = alY.aip & alY.aiV;
        alY.aln = alY.aiV ^ alY.aln;
        alY.alp = alY.aix | alY.aiV;
        alY.ajO = alY.aiV ^ alY.aip;
        alY.ajO = alY.ajO ^ alY.aix;
        alY.alm = alY.aiP & alY.akj;
        alY.alm = alY.aiX ^ alY.alm;
        alY.akg = alY.alm ^ alY.akg;
        alY.akD = alY.akg ^ alY.akD;
        alY.akv = alY.alm ^ alY.akv;
        alY.ajU = alY.akv ^ alY.ajU;
        alY.akI = alY.akv ^ alY.akI;
        alY.akC = alY.akI ^ alY.akC;
        alY.aiy = alY.akC ^ alY.aiy;
        alY.aiw = alY.aiy & alY.aiw;
        alY.aiw = alY.akW ^ alY.aiw;
        alY.aiw = alY.aiG & ~alY.aiw;
        alY.akh = alY.akh | alY.aiy;
        alY.akh = alY.ali ^ alY.akh;
        alY.akW = alY.aiW | alY.aiy;
        alY.akW = alY.ali ^ alY.akW;
        alY.akW = alY.aiG & ~alY.akW;
        alY.akW = alY.akh ^ alY.akW;
        alY.akW = alY.aiO & alY.akW;
        alY.akh = alY.aiy & ~alY.aki;
        alY.akh = alY.alf ^ alY.akh;
        alY.akZ = alY.akh ^ alY.akZ;
        alY.akZ = alY.aiO & alY.akZ;
        alY.akh = alY.aiy & ~alY.ajy;
        alY.akh = alY.akr ^ alY.akh;
        alY.ajy = alY.aiy & alY.ajy;
        alY.ajy = alY.ajs ^ alY.ajy;
        alY.ajy = alY.aiG & alY.ajy;
        alY.ajy = alY.akh ^ alY.ajy;
        alY.aki = alY.aiy & alY.aki;
        alY.aki = alY.alc ^ alY.aki;
        alY.alg = alY.aki ^ alY.alg;
        alY.akZ = alY.alg ^ alY.akZ;
        alY.aiL = alY.akZ ^ alY.aiL;
        alY.akZ = alY.aiL | alY.aiD;
        alY.alg = alY.aiT & ~alY.akZ;
        alY.aki = alY.aiT & ~alY.akZ;
        alY.aki = alY.aiD ^ alY.aki;
        // alc, akh and, a few steps later, akC all start as aiT & ~aiL. akC then becomes aiL ^
        // that value, which is aiL | aiT.
        alY.alc = alY.aiT & ~alY.aiL;
        alY.akh = alY.aiT & ~alY.aiL;
        alY.akr = alY.aiL & ~alY.ajb;
        alY.alf = alY.aiT & alY.aiL;
        alY.akC = alY.aiL & alY.aiD;
        alY.alq = alY.akC ^ alY.alq;
        alY.akC = alY.aiT & ~alY.aiL;
        alY.akC = alY.aiL ^ alY.akC;
        alY.akI = alY.akC & ~alY.ajb;
        // akv is aiD without aiL. akZ then takes akv ^ aiT, and akv is remade as aiD & ~akv, which
        // is aiD & aiL: with aiD = 1100 and aiL = 1010, akv = 0100 and then 1000.
        alY.akv = alY.aiD & ~alY.aiL;
        alY.alm = alY.aiT & ~alY.akv;
        alY.alm = alY.akZ ^ alY.alm;
        alY.akZ = alY.akv ^ alY.aiT;
        alY.akv = alY.aiD & ~alY.akv;
        alY.akv = alY.aiT & ~alY.akv;
        alY.akg = alY.aiL ^ alY.aiD;
        alY.akf = alY.akg ^ alY.akf;
        alY.akv = alY.akg ^ alY.akv;
        alY.akg = alY.aiT & ~alY.akg;
        alY.akg = alY.aiD ^ alY.akg;
        alY.akN = alY.aiL & ~alY.aiD;
        alY.akQ = alY.aiT & alY.akN;
        alY.akQ = alY.aiL ^ alY.akQ;
        alY.alo = alY.aiD | alY.akN;
        alY.alg = alY.alo ^ alY.alg;
        alY.akN = alY.aiT & alY.akN;
        alY.akN = alY.aiD ^ alY.akN;
        alY.akd = alY.aiL ^ alY.akd;
        alY.ali = alY.aiy & ~alY.ali;
        alY.alh = alY.ali ^ alY.alh;
        alY.alh = alY.aiO & ~alY.alh;
        alY.alh = alY.ajy ^ alY.alh;
        alY.aiP = alY.alh ^ alY.aiP;
        alY.ala = alY.aiy & ~alY.ala;
        alY.ala = alY.alk ^ alY.ala;
        alY.ale = alY.ala ^ alY.ale;
        alY.alb = alY.aiy & ~alY.alb;
        alY.alb = alY.alj ^ alY.alb;
        alY.aiw = alY.alb ^ alY.aiw;
        alY.akW = alY.aiw ^ alY.akW;
        alY.ajl = alY.akW ^ alY.ajl;
        alY.akW = alY.ajl & ~alY.aij;
        alY.ake = alY.aiy & alY.ake;
        alY.ake = alY.ald ^ alY.ake;
        alY.akl = alY.ake ^ alY.akl;
        alY.akl = alY.aiO & ~alY.akl;
        alY.akl = alY.ale ^ alY.akl;
        alY.ajh = alY.akl ^ alY.ajh;
        alY.akA = alY.akj ^ alY.akA;
        alY.akA = alY.ail & alY.akA;
        alY.akA = alY.akS ^ alY.akA;
        alY.akR = alY.akA ^ alY.akR;
        alY.akR = alY.ajn | alY.akR;
        alY.akR = alY.ajU ^ alY.akR;
        // aik is updated once here and then drives the rest of the method. akR takes ajm without
        // it, and the steps below form its XOR, overlap and unions with ais, aiA, aiW and ajm.
        alY.aik = alY.akR ^ alY.aik;
        alY.akR = alY.ajm & ~alY.aik;
        alY.ajU = alY.akR ^ alY.aiW;
        alY.akA = alY.akR & ~alY.aiW;
        alY.akl = alY.ais ^ alY.aik;
        alY.ale = alY.aiA | alY.akl;
        alY.akF = alY.akl ^ alY.akF;
        alY.akF = alY.aiI & alY.akF;
        // ake ends as akl ^ (akl & ~aiA), which is akl & aiA: with akl = 1100 and aiA = 1010, 0100
        // ^ 1100 = 1000. It is ANDed with aiI before akz is XORed in.
        alY.ake = alY.akl & ~alY.aiA;
        alY.ake = alY.akl ^ alY.ake;
        alY.aka = alY.ake ^ alY.aka;
        alY.aka = alY.aju & ~alY.aka;
        alY.ake = alY.ake & alY.aiI;
        alY.ald = alY.akl ^ alY.aiA;
        alY.akz = alY.aik ^ alY.akz;
        alY.ajQ = alY.akz ^ alY.ajQ;
        alY.akz = alY.ais & alY.aik;
        alY.ake = alY.akz ^ alY.ake;
        alY.ake = alY.aju & alY.ake;
        alY.aiw = alY.akz ^ alY.aiA;
        alY.aiw = alY.aiI | alY.aiw;
        alY.akB = alY.akz ^ alY.akB;
        alY.alb = alY.akB & ~alY.aiI;
        alY.alb = alY.alb & alY.aju;
        alY.akB = alY.aiI & ~alY.akB;
        alY.alj = alY.aik & ~alY.akz;
        alY.ala = alY.akz & ~alY.aiA;
        alY.ala = alY.ais ^ alY.ala;
        alY.alk = alY.aiW | alY.aik;
        alY.alk = alY.akR ^ alY.alk;
        alY.alk = alY.aju & ~alY.alk;
        // alh is the union of aik and ajm, so alo below, alh & ~ajm, is aik & ~ajm, the same value
        // ajW is then given directly. With aik = 1100 and ajm = 1010, alh = 1110 and alo = 0100.
        alY.alh = alY.aik | alY.ajm;
        alY.ajy = alY.aiW | alY.alh;
        alY.ajy = alY.ajm ^ alY.ajy;
        alY.ali = alY.alh & ~alY.aiW;
        alY.ali = alY.akR ^ alY.ali;
        alY.akA = alY.alh ^ alY.akA;
        alY.akR = alY.alh & ~alY.aiW;
        alY.alo = alY.alh & ~alY.ajm;
        alY.ajB = alY.aju | alY.alo;
        alY.ako = alY.aiW | alY.alo;
        alY.ako = alY.aju & ~alY.ako;
        alY.akL = alY.aik & ~alY.aiW;
        alY.ako = alY.akL ^ alY.ako;
        alY.ajW = alY.aik & ~alY.ajm;
        alY.akO = alY.ajW & ~alY.aiW;
        alY.akO = alY.alo ^ alY.akO;
        alY.ajE = alY.aju | alY.akO;
        alY.akY = alY.akO ^ alY.akY;
        alY.akY = alY.akY & ~alY.aje;
        alY.akO = alY.ajW & ~alY.aiW;
        alY.ajV = alY.aiA | alY.aik;
        alY.ajD = alY.aiW | alY.aik;
        alY.ajv = alY.ajD & ~alY.aju;
        alY.ajv = alY.akL ^ alY.ajv;
        alY.ajv = alY.aje | alY.ajv;
        alY.ajD = alY.aju | alY.ajD;
        alY.ajD = alY.akA ^ alY.ajD;
        alY.ajD = alY.aje | alY.ajD;
        alY.ajD = alY.ajQ ^ alY.ajD;
        alY.ajQ = alY.aik & ~alY.ais;
        alY.ale = alY.ajQ ^ alY.ale;
        alY.ale = alY.aiI & ~alY.ale;
        alY.akA = alY.aik & ~alY.aiA;
        alY.akA = alY.ajQ ^ alY.akA;
        alY.akA = alY.akA & alY.aiI;
        alY.akA = alY.akz ^ alY.akA;
        alY.ake = alY.akA ^ alY.ake;
        alY.ake = alY.aiQ & ~alY.ake;
        alY.ajQ = alY.aik & ~alY.aiW;
        alY.ajQ = alY.alo ^ alY.ajQ;
        alY.ajQ = alY.aju | alY.ajQ;
        alY.ajQ = alY.ajy ^ alY.ajQ;
        alY.ajQ = alY.ajQ & ~alY.aje;
        // ajy and alo both take aiA | aik. alo is XORed with akl and read by ale and aiw, then
        // replaced by aik & ~aiA.
        alY.ajy = alY.aiA | alY.aik;
        alY.alo = alY.aiA | alY.aik;
        alY.alo = alY.akl ^ alY.alo;
        alY.ale = alY.alo ^ alY.ale;
        alY.ale = alY.ale & ~alY.aju;
        alY.ale = alY.akA ^ alY.ale;
        alY.ale = alY.aiQ & ~alY.ale;
        alY.aiw = alY.alo ^ alY.aiw;
        alY.aiw = alY.aiw ^ alY.aju;
        alY.alo = alY.aik & ~alY.aiA;
        alY.akA = alY.ais | alY.aik;
        alY.ajV = alY.akA ^ alY.ajV;
        alY.ajV = alY.ajV & ~alY.aiI;
        alY.ajV = alY.akz ^ alY.ajV;
        alY.ajV = alY.aju & ~alY.ajV;
        // The last step leaves akz as akA & ~aik, with akA = ais | aik, which is ais without aik:
        // with ais = 1100 and aik = 1010, akA = 1110 and akz = 0100. All results stay in the
        // fields, and the method returns nothing.
        alY.akz = alY.akA & ~alY.aik;
    }
}
