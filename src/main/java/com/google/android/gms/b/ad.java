/*
 * Advances a shared state object by one fixed pass of boolean logic: the single method d reads and
 * rewrites dozens of fields of the t instance held in alY, using only XOR, AND, OR and NOT, with
 * no loops, branches or array access. Because only bitwise operators appear, bit i of every result
 * depends only on bit i of its operands, so each bit position of the fields evolves as an
 * independent lane. Many fields act as scratch registers that are overwritten again and again,
 * while others are updated by XORing a freshly computed value into their old contents. Each
 * statement reads values left by earlier ones, so the order of the steps is part of the
 * computation, and each call continues from whatever state the previous call left in the shared
 * object.
 */
package com.google.android.gms.b;

/**
 * ad keeps no state of its own beyond the t reference, so several ad instances built on the same t
 * all advance one and the same state, and each call to d sees the fields the previous call left
 * behind.
 */
final class ad implements u {
    /**
     * Final, so one ad is tied to a single t for its whole life, while the fields inside that t
     * are changed in place on every call of d.
     */
    final t alY;

    /**
     * Stores the given t without copying or checking it; a null is accepted here and only surfaces
     * as a NullPointerException on the first field access inside d. d also never touches its
     * byte[] parameters, so they may be null too.
     */
    ad(t state) {
        this.alY = state;
    }

    // Bitsliced boolean mixing step over the shared state fields; the arrays are not read.
    @Override
    public void d(byte[] input, byte[] output) {
        // Folds ajf into alq for one step only: the next line consumes it into aiN and alq is then
        // overwritten. ajf is read here with its value on entry, before it is reassigned further
        // down.
        this.alY.alq = this.alY.ajf ^ this.alY.alq;
        // aiN is written only here in the whole method, so every later AND or mask with aiN,
        // including the aiV block near the end, sees this updated value.
        this.alY.aiN = this.alY.alq ^ this.alY.aiN;
        // alq and ajy receive the same product aiN & ajd, and akg and akK the same aiN & ~ajd.
        // Separate copies exist because each is later folded with a different term before it is
        // read: alq with alv, ajy with aja, akg with ajC, akK with aiV. The two products split
        // aiN: aiN = 1100, ajd = 1010 give 1000 and 0100.
        this.alY.alq = this.alY.aiN & this.alY.ajd;
        this.alY.ajy = this.alY.aiN & this.alY.ajd;
        this.alY.akg = this.alY.aiN & ~this.alY.ajd;
        this.alY.akK = this.alY.aiN & ~this.alY.ajd;
        // akq = akb & aku starts a chain through akj: AND with akN, XOR akh, clear the bits set in
        // ais, XOR akv, OR with aju, XOR ajf, and the result is XORed into aiJ. akj, akv and akh
        // are overwritten soon after, so only aiJ carries this chain forward.
        this.alY.akq = this.alY.akb & this.alY.aku;
        this.alY.akj = this.alY.akq & this.alY.akN;
        this.alY.akj = this.alY.akh ^ this.alY.akj;
        // x & ~y keeps the bits of x that are not set in y: with akj = 0110 and ais = 0011 the
        // result is 0100. Most masks in this method follow this shape.
        this.alY.akj = this.alY.akj & ~this.alY.ais;
        this.alY.akj = this.alY.akv ^ this.alY.akj;
        this.alY.akj = this.alY.aju | this.alY.akj;
        this.alY.akj = this.alY.ajf ^ this.alY.akj;
        this.alY.aiJ = this.alY.akj ^ this.alY.aiJ;
        // From the new aiJ and ain this block derives their AND (akj), XOR (ajf), OR (akh) and the
        // one-sided differences akE and ajL, plus aiR-ORed variants in akv, alp and akF; these are
        // held until ajh is known and then gated by it.
        this.alY.akj = this.alY.aiJ & this.alY.ain;
        this.alY.ajf = this.alY.aiJ ^ this.alY.ain;
        this.alY.akv = this.alY.aiR | this.alY.ajf;
        this.alY.akh = this.alY.ain | this.alY.aiJ;
        this.alY.akE = this.alY.aiJ & ~this.alY.ain;
        // ain | (aiJ & ~ain) reduces to ain | aiJ, so akW equals akh at this point: ain = 0101 and
        // aiJ = 0011 give akE = 0010 and akW = 0111.
        this.alY.akW = this.alY.ain | this.alY.akE;
        this.alY.ajL = this.alY.ain & ~this.alY.aiJ;
        this.alY.alp = this.alY.aiR | this.alY.ajL;
        // ain & ~(ain & ~aiJ) reduces to ain & aiJ, the same value akj holds: for ain = 0101, aiJ
        // = 0011 both are 0001.
        this.alY.ajp = this.alY.ain & ~this.alY.ajL;
        this.alY.akF = this.alY.aiR | this.alY.ajp;
        // akq still holds akb & aku here, so akZ, then alb, then akl absorb it in a cascade; akl
        // is read again only when ale is formed two steps below.
        this.alY.akZ = this.alY.akq ^ this.alY.akZ;
        this.alY.alb = this.alY.akZ ^ this.alY.alb;
        this.alY.akl = this.alY.alb ^ this.alY.akl;
        // akq is narrowed by ajU and XORed with aiu, then reaches aiv through the relay aiu, akc,
        // ajv, and reaches aiX through ale. Each relay field is overwritten before its value here
        // is read anywhere else.
        this.alY.akq = this.alY.akq & ~this.alY.ajU;
        this.alY.akq = this.alY.aiu ^ this.alY.akq;
        this.alY.aiu = this.alY.akN & ~this.alY.akq;
        this.alY.aiu = this.alY.alk ^ this.alY.aiu;
        this.alY.akc = this.alY.aiu ^ this.alY.akc;
        this.alY.ajv = this.alY.akc ^ this.alY.ajv;
        this.alY.aiv = this.alY.ajv ^ this.alY.aiv;
        this.alY.ale = this.alY.akq ^ this.alY.ale;
        this.alY.ale = this.alY.aju | this.alY.ale;
        this.alY.ale = this.alY.akl ^ this.alY.ale;
        this.alY.aiX = this.alY.ale ^ this.alY.aiX;
        // With the new aiX, akO is split into its bits shared with aiX (ale, akl) and its bits
        // outside aiX (akq, ajv). Two copies of each are kept because each copy is folded with a
        // different term after aiP is updated.
        this.alY.ale = this.alY.akO & this.alY.aiX;
        this.alY.akl = this.alY.akO & this.alY.aiX;
        this.alY.akq = this.alY.akO & ~this.alY.aiX;
        this.alY.ajv = this.alY.akO & ~this.alY.aiX;
        // alg takes ajE and aiK takes alg; aiK is then carried into alf, the ajT term built from
        // aip is masked by aiT, and the combined alf updates aiG.
        this.alY.alg = this.alY.ajE ^ this.alY.alg;
        this.alY.aiK = this.alY.alg ^ this.alY.aiK;
        // (aip | ajb) ^ ajb equals aip & ~ajb: for aip = 1100 and ajb = 1010 the OR is 1110 and
        // the XOR with ajb leaves 0100.
        this.alY.aip = this.alY.aip | this.alY.ajb;
        this.alY.aip = this.alY.ajb ^ this.alY.aip;
        this.alY.ajT = this.alY.aip ^ this.alY.ajT;
        this.alY.alf = this.alY.ajT ^ this.alY.alf;
        this.alY.alf = this.alY.alf & ~this.alY.aiT;
        this.alY.alf = this.alY.aiK ^ this.alY.alf;
        // aiG is the pivot of the next stretch: it is ANDed with akt, ajs, aki, ako, aiO and ajD,
        // plain or inverted, to build alf, aiK, ajT, alg, ajE and akc, which are then combined
        // with aiq, aiy and aiW.
        this.alY.aiG = this.alY.alf ^ this.alY.aiG;
        this.alY.alf = this.alY.aiG & this.alY.akt;
        this.alY.alf = this.alY.aiO ^ this.alY.alf;
        // (aiG & ajs) ^ ajs equals ajs & ~aiG, the bits of ajs outside aiG: aiG = 0110 and ajs =
        // 0011 give 0010 after the AND and 0001 after the XOR. The ako pair a few lines down has
        // the same form.
        this.alY.aiK = this.alY.aiG & this.alY.ajs;
        this.alY.aiK = this.alY.ajs ^ this.alY.aiK;
        this.alY.aiK = this.alY.aiK & ~this.alY.aiq;
        this.alY.aiK = this.alY.aki ^ this.alY.aiK;
        this.alY.aiK = this.alY.aiy | this.alY.aiK;
        this.alY.ajT = this.alY.aiG & this.alY.aki;
        this.alY.ajT = this.alY.als ^ this.alY.ajT;
        this.alY.alg = this.alY.aiG & this.alY.ako;
        this.alY.alg = this.alY.ako ^ this.alY.alg;
        this.alY.alg = this.alY.alg ^ this.alY.aiq;
        // aiK, built from aiG & ajs and ORed with aiy, now absorbs the alg chain; it is not
        // written again until after it has fed akX, so this is the value that reaches aiP.
        this.alY.aiK = this.alY.alg ^ this.alY.aiK;
        this.alY.alg = this.alY.aiG & ~this.alY.aki;
        this.alY.alg = this.alY.ajD ^ this.alY.alg;
        this.alY.alg = this.alY.alg ^ this.alY.aiq;
        this.alY.akS = this.alY.alg ^ this.alY.akS;
        this.alY.alg = this.alY.aiG & ~this.alY.aiO;
        this.alY.alg = this.alY.aki ^ this.alY.alg;
        this.alY.ajE = this.alY.aiG & ~this.alY.ajs;
        this.alY.ajE = this.alY.als ^ this.alY.ajE;
        this.alY.akc = this.alY.aiG & ~this.alY.ajD;
        this.alY.akc = this.alY.aiL ^ this.alY.akc;
        this.alY.akc = this.alY.aiq & this.alY.akc;
        this.alY.akc = this.alY.akt ^ this.alY.akc;
        this.alY.akQ = this.alY.akc ^ this.alY.akQ;
        // akQ is ORed with aiW and then left untouched until it absorbs akU, so this ORed value
        // reaches ajh through akQ.
        this.alY.akQ = this.alY.akQ | this.alY.aiW;
        this.alY.akc = this.alY.aiG & this.alY.ajs;
        this.alY.akc = this.alY.ajD ^ this.alY.akc;
        this.alY.akc = this.alY.akc & ~this.alY.aiq;
        this.alY.akc = this.alY.ajT ^ this.alY.akc;
        this.alY.ajM = this.alY.akc ^ this.alY.ajM;
        this.alY.ajM = this.alY.ajM & ~this.alY.aiW;
        // akS, holding the aiG & ~aki chain, is XORed into ajM after aiW has masked the akc chain,
        // and the result updates akB.
        this.alY.ajM = this.alY.akS ^ this.alY.ajM;
        // The updated akB drives a dense block with ajn, akn and aiB that fills many scratch
        // fields (akS, akc, ajT, akt, alk, alb, akZ, akx, akw, akf, ajF, akH, aka, aiI); most of
        // them wait until aiT is updated before they are used.
        this.alY.akB = this.alY.ajM ^ this.alY.akB;
        this.alY.ajM = this.alY.ajn & ~this.alY.akB;
        // akS = akn & ~akB is ANDed with ajn into both akc and ajT; the two start equal and
        // diverge, since ajT later absorbs aiu and akc absorbs akf.
        this.alY.akS = this.alY.akn & ~this.alY.akB;
        this.alY.akc = this.alY.ajn & this.alY.akS;
        this.alY.ajT = this.alY.ajn & this.alY.akS;
        this.alY.ajD = this.alY.aiB & ~this.alY.akB;
        this.alY.akt = this.alY.akB & ~this.alY.akn;
        this.alY.akz = this.alY.akt ^ this.alY.akz;
        this.alY.akt = this.alY.ajn & this.alY.akt;
        this.alY.akt = this.alY.akn ^ this.alY.akt;
        this.alY.aiL = this.alY.akB & this.alY.aiD;
        this.alY.aiu = this.alY.akB ^ this.alY.akn;
        this.alY.alk = this.alY.aiu ^ this.alY.ajn;
        this.alY.alb = this.alY.ajn & this.alY.aiu;
        this.alY.alb = this.alY.akB ^ this.alY.alb;
        this.alY.ajT = this.alY.aiu ^ this.alY.ajT;
        // (ajn & aiu) ^ aiu equals aiu & ~ajn; for aiu = 1010 and ajn = 0110 the AND is 0010 and
        // the result 1000.
        this.alY.akZ = this.alY.ajn & this.alY.aiu;
        this.alY.akZ = this.alY.aiu ^ this.alY.akZ;
        this.alY.akx = this.alY.ajn & ~this.alY.aiu;
        // akw reads the old akS before the following statement overwrites akS, so these two steps
        // must stay in this order.
        this.alY.akw = this.alY.ajn & this.alY.akB;
        this.alY.akw = this.alY.akS ^ this.alY.akw;
        this.alY.akS = this.alY.ajn & this.alY.akB;
        this.alY.akS = this.alY.aiu ^ this.alY.akS;
        this.alY.akf = this.alY.akn | this.alY.akB;
        this.alY.akx = this.alY.akf ^ this.alY.akx;
        this.alY.akc = this.alY.akf ^ this.alY.akc;
        // Since akf = akn | akB here, akf & ~akn is just akB & ~akn; ajF then keeps the ajn bits
        // outside that and XORs in aiu.
        this.alY.ajF = this.alY.akf & ~this.alY.akn;
        this.alY.ajF = this.alY.ajn & ~this.alY.ajF;
        this.alY.ajF = this.alY.aiu ^ this.alY.ajF;
        // aiu is reused for akB & aiB only after its akB ^ akn value has been consumed by alk,
        // alb, ajT, akZ, akx, akS and ajF.
        this.alY.aiu = this.alY.akB & this.alY.aiB;
        this.alY.ajZ = this.alY.ajn & this.alY.akB;
        this.alY.ajx = this.alY.akB & this.alY.akn;
        this.alY.ajS = this.alY.ajn & ~this.alY.ajx;
        this.alY.ajS = this.alY.ajx ^ this.alY.ajS;
        // With ajx = akB & akn, akn & ~ajx reduces to akn & ~akB: akn = 1100 and akB = 1010 give
        // ajx = 1000 and akH = 0100. aka and aiI then both start from ajn & ajx.
        this.alY.akH = this.alY.akn & ~this.alY.ajx;
        this.alY.ajM = this.alY.akH ^ this.alY.ajM;
        this.alY.aka = this.alY.ajn & this.alY.ajx;
        this.alY.aiI = this.alY.ajn & this.alY.ajx;
        this.alY.aiI = this.alY.akB ^ this.alY.aiI;
        this.alY.ajH = this.alY.aiG & ~this.alY.ako;
        this.alY.ajH = this.alY.aki ^ this.alY.ajH;
        // als absorbs aiG and is then used three ways: ORed with aiq into ajA, ORed with aiq again
        // into alf (recomputed because ajA has already absorbed the first OR), and masked by ~aiq
        // before being ORed with aiy.
        this.alY.als = this.alY.als ^ this.alY.aiG;
        this.alY.ajA = this.alY.als | this.alY.aiq;
        this.alY.ajA = this.alY.alf ^ this.alY.ajA;
        this.alY.alf = this.alY.als | this.alY.aiq;
        this.alY.alf = this.alY.ajH ^ this.alY.alf;
        this.alY.alf = this.alY.aiy | this.alY.alf;
        this.alY.als = this.alY.als & ~this.alY.aiq;
        this.alY.als = this.alY.ajE ^ this.alY.als;
        this.alY.als = this.alY.aiy | this.alY.als;
        this.alY.als = this.alY.ajA ^ this.alY.als;
        this.alY.ajA = this.alY.aiG & ~this.alY.aki;
        this.alY.ajA = this.alY.ako ^ this.alY.ajA;
        this.alY.ajA = this.alY.ajA & ~this.alY.aiq;
        this.alY.ajA = this.alY.alg ^ this.alY.ajA;
        // alf combines the ajA chain with the aiy-ORed term, is masked by aiW and XORed with als,
        // and the result is XORed into ajl.
        this.alY.alf = this.alY.ajA ^ this.alY.alf;
        this.alY.alf = this.alY.alf & ~this.alY.aiW;
        this.alY.alf = this.alY.als ^ this.alY.alf;
        this.alY.ajl = this.alY.alf ^ this.alY.ajl;
        // alf and als are reused for ajl | aiN and ajl & ~ajd. Neither is written again until alf
        // absorbs alq in the aiV block and als feeds akx in the aij block, so these values carry
        // across most of the method.
        this.alY.alf = this.alY.ajl | this.alY.aiN;
        this.alY.als = this.alY.ajl & ~this.alY.ajd;
        this.alY.ajA = this.alY.aiG & ~this.alY.aki;
        this.alY.ajA = this.alY.ajA & ~this.alY.aiq;
        this.alY.ajA = this.alY.ajE ^ this.alY.ajA;
        // akU absorbs ajA, akQ absorbs akU and ajh absorbs akQ; the updated ajh then gates the aiJ
        // and ain pieces prepared near the start.
        this.alY.akU = this.alY.ajA ^ this.alY.akU;
        this.alY.akQ = this.alY.akU ^ this.alY.akQ;
        this.alY.ajh = this.alY.akQ ^ this.alY.ajh;
        // akQ = (ajh | aiJ) ^ akW is then split by aiR into akU = aiR & ~akQ and akQ & ~aiR; akU
        // must be taken first because the next step overwrites akQ.
        this.alY.akQ = this.alY.ajh | this.alY.aiJ;
        this.alY.akQ = this.alY.akW ^ this.alY.akQ;
        this.alY.akU = this.alY.aiR & ~this.alY.akQ;
        this.alY.akQ = this.alY.akQ & ~this.alY.aiR;
        this.alY.ajA = this.alY.akE & ~this.alY.ajh;
        this.alY.ajA = this.alY.akj ^ this.alY.ajA;
        this.alY.ajA = this.alY.ajA & ~this.alY.aiR;
        this.alY.ajA = this.alY.ajh ^ this.alY.ajA;
        this.alY.ajE = this.alY.ajh | this.alY.akh;
        this.alY.ajE = this.alY.ajp ^ this.alY.ajE;
        this.alY.ajE = this.alY.aiR & this.alY.ajE;
        // (ain & ~ajh) ^ ain equals ain & ajh: ain = 0110 and ajh = 0011 give 0100 after the mask
        // and 0010 after the XOR.
        this.alY.alg = this.alY.ain & ~this.alY.ajh;
        this.alY.alg = this.alY.ain ^ this.alY.alg;
        this.alY.akv = this.alY.alg ^ this.alY.akv;
        this.alY.alg = this.alY.ain & ~this.alY.ajh;
        this.alY.alg = this.alY.ajf ^ this.alY.alg;
        this.alY.akF = this.alY.alg ^ this.alY.akF;
        this.alY.ajE = this.alY.alg ^ this.alY.ajE;
        this.alY.alg = this.alY.ajh | this.alY.ajf;
        this.alY.alg = this.alY.akh ^ this.alY.alg;
        this.alY.alg = this.alY.alg & ~this.alY.aiR;
        this.alY.ako = this.alY.ajh | this.alY.ajp;
        this.alY.ako = this.alY.ajf ^ this.alY.ako;
        this.alY.ajH = this.alY.ajh | this.alY.akE;
        this.alY.ajH = this.alY.ajf ^ this.alY.ajH;
        this.alY.ajI = this.alY.akE & ~this.alY.ajh;
        this.alY.ajI = this.alY.aiJ ^ this.alY.ajI;
        this.alY.ajI = this.alY.ajI & this.alY.aiR;
        this.alY.alr = this.alY.akW & ~this.alY.ajh;
        this.alY.alr = this.alY.akj ^ this.alY.alr;
        this.alY.alr = this.alY.alr & ~this.alY.aiR;
        this.alY.ajp = this.alY.ajh | this.alY.ajp;
        this.alY.ajp = this.alY.aiJ ^ this.alY.ajp;
        // akU receives ajp while ajp is still (ajh | ajp) ^ aiJ, before ajp is masked by aiR;
        // reversing these steps would give akU a different value.
        this.alY.akU = this.alY.ajp ^ this.alY.akU;
        this.alY.ajp = this.alY.ajp & ~this.alY.aiR;
        this.alY.ajp = this.alY.ajh ^ this.alY.ajp;
        this.alY.akj = this.alY.ajh | this.alY.akE;
        this.alY.akj = this.alY.aiJ ^ this.alY.akj;
        // akr reads akj before akj is widened by aiR on the next step; afterwards akr absorbs akh
        // and akj absorbs ako.
        this.alY.akr = this.alY.aiR & this.alY.akj;
        this.alY.akj = this.alY.aiR | this.alY.akj;
        this.alY.akj = this.alY.ako ^ this.alY.akj;
        this.alY.akh = this.alY.ajh | this.alY.akh;
        this.alY.akh = this.alY.akE ^ this.alY.akh;
        this.alY.alg = this.alY.akh ^ this.alY.alg;
        this.alY.akr = this.alY.akh ^ this.alY.akr;
        // akE is narrowed to akE & ~ajh only after its earlier uses in ajA, ajH, ajI, akj and akh;
        // alr and alp absorb the narrowed value.
        this.alY.akE = this.alY.akE & ~this.alY.ajh;
        this.alY.alr = this.alY.akE ^ this.alY.alr;
        this.alY.alp = this.alY.akE ^ this.alY.alp;
        // ajf is finished here and then waits, along with akF, alg, akv, ajI, alp, ajA, ajH, akr
        // and akQ from this block, untouched until aiZ is updated, where each is ORed with aiZ or
        // masked by ~aiZ.
        this.alY.ajf = this.alY.ajf & ~this.alY.ajh;
        this.alY.ajf = this.alY.akW ^ this.alY.ajf;
        this.alY.ajf = this.alY.ajf & ~this.alY.aiR;
        this.alY.ajf = this.alY.ajL ^ this.alY.ajf;
        this.alY.ajL = this.alY.ajL & ~this.alY.ajh;
        this.alY.akQ = this.alY.ajL ^ this.alY.akQ;
        // aki = aiG & aki & ~aiq is XORed into akX, ORed with aiW and XORed with aiK; that result
        // updates aiP.
        this.alY.aki = this.alY.aiG & this.alY.aki;
        this.alY.aki = this.alY.aki & ~this.alY.aiq;
        this.alY.akX = this.alY.aki ^ this.alY.akX;
        this.alY.akX = this.alY.aiW | this.alY.akX;
        this.alY.akX = this.alY.aiK ^ this.alY.akX;
        this.alY.aiP = this.alY.akX ^ this.alY.aiP;
        // akX is reused for aiz & aiP and not written again until it absorbs als near the end,
        // where air masks it.
        this.alY.akX = this.alY.aiz & this.alY.aiP;
        // Once aiP is known it is crossed with aiX, akO and alc to fill ale, ajL, akW, akE, ajV,
        // akq, ald, aik, ajJ, aki, aiw, ajY, akl and aiK; each is later combined with aiH or ~aiH
        // after aiH is updated.
        this.alY.aiK = this.alY.aiP & ~this.alY.aiX;
        this.alY.aki = this.alY.akO & this.alY.aiK;
        this.alY.ale = this.alY.aiK ^ this.alY.ale;
        this.alY.ajL = this.alY.alc & this.alY.ale;
        // ajL and akW both start as alc & ale and then diverge: akW absorbs ajX and ajL absorbs
        // akl.
        this.alY.akW = this.alY.alc & this.alY.ale;
        this.alY.akE = this.alY.alc & ~this.alY.ale;
        this.alY.akE = this.alY.ale ^ this.alY.akE;
        this.alY.aiK = this.alY.akO & this.alY.aiK;
        this.alY.akh = this.alY.aiz & ~this.alY.aiP;
        // akh becomes (aiz & ~aiP) & air and is held unchanged until the final block, where it
        // absorbs aja and is ANDed with aiH.
        this.alY.akh = this.alY.akh & this.alY.air;
        // ako = aiP | aiX; later steps take ako & ~aiX, the bits of aiP not in aiX, and akO &
        // ~ako, the akO bits outside both.
        this.alY.ako = this.alY.aiP | this.alY.aiX;
        this.alY.akq = this.alY.ako ^ this.alY.akq;
        this.alY.ajY = this.alY.alc & this.alY.akq;
        this.alY.ajV = this.alY.alc & ~this.alY.akq;
        this.alY.ajV = this.alY.ale ^ this.alY.ajV;
        this.alY.akq = this.alY.akq & ~this.alY.alc;
        this.alY.ale = this.alY.alc & ~this.alY.ako;
        this.alY.ald = this.alY.akO & this.alY.ako;
        this.alY.ale = this.alY.ald ^ this.alY.ale;
        this.alY.ald = this.alY.ako ^ this.alY.akO;
        this.alY.ald = this.alY.ald & ~this.alY.alc;
        this.alY.ajX = this.alY.akO & ~this.alY.ako;
        this.alY.ajX = this.alY.aiX ^ this.alY.ajX;
        this.alY.akW = this.alY.ajX ^ this.alY.akW;
        this.alY.ajX = this.alY.ako & ~this.alY.aiX;
        this.alY.aik = this.alY.ajX ^ this.alY.akO;
        this.alY.ajJ = this.alY.alc & ~this.alY.aik;
        this.alY.aik = this.alY.alc & this.alY.aik;
        this.alY.aki = this.alY.ajX ^ this.alY.aki;
        this.alY.akq = this.alY.aki ^ this.alY.akq;
        this.alY.aiw = this.alY.aki ^ this.alY.aiw;
        this.alY.ajX = this.alY.aiz & ~this.alY.aiP;
        this.alY.ajX = this.alY.aiP ^ this.alY.ajX;
        this.alY.ajX = this.alY.air & ~this.alY.ajX;
        // ajR = aiz & aiP is held until the final block, where it absorbs ajy.
        this.alY.ajR = this.alY.aiz & this.alY.aiP;
        this.alY.alu = this.alY.aiX & this.alY.aiP;
        this.alY.alu = this.alY.akO & this.alY.alu;
        // alv = aiP ^ aiX and alw = akO & ~alv are consumed inside this sub-block; both fields are
        // reused as scratch once aim is updated.
        this.alY.alv = this.alY.aiP ^ this.alY.aiX;
        this.alY.alw = this.alY.akO & ~this.alY.alv;
        this.alY.ajv = this.alY.alv ^ this.alY.ajv;
        this.alY.ajv = this.alY.ajv ^ this.alY.alc;
        this.alY.akl = this.alY.alv ^ this.alY.akl;
        this.alY.ajL = this.alY.akl ^ this.alY.ajL;
        this.alY.akl = this.alY.akO & ~this.alY.alv;
        this.alY.akl = this.alY.ako ^ this.alY.akl;
        this.alY.akl = this.alY.alc & this.alY.akl;
        this.alY.ako = this.alY.akO & ~this.alY.alv;
        this.alY.ako = this.alY.alv ^ this.alY.ako;
        this.alY.ajJ = this.alY.ako ^ this.alY.ajJ;
        // ako is reassigned to aiX & ~aiP, the other one-sided half of the aiP/aiX split, after
        // its aiP | aiX value has fed akq, ale, ald, ajX and akl.
        this.alY.ako = this.alY.aiX & ~this.alY.aiP;
        this.alY.alw = this.alY.ako ^ this.alY.alw;
        this.alY.akl = this.alY.alw ^ this.alY.akl;
        this.alY.aiK = this.alY.ako ^ this.alY.aiK;
        this.alY.ald = this.alY.aiK ^ this.alY.ald;
        this.alY.aik = this.alY.aiK ^ this.alY.aik;
        this.alY.ajY = this.alY.aiK ^ this.alY.ajY;
        this.alY.aiK = this.alY.akO & ~this.alY.aiP;
        this.alY.aiK = this.alY.alc & ~this.alY.aiK;
        this.alY.aiK = this.alY.alu ^ this.alY.aiK;
        // alu = air & ~aiP is not written again until the final block, where it absorbs akH.
        this.alY.alu = this.alY.air & ~this.alY.aiP;
        // ajr, aip, ajj and ajO combine into ako, which is XORed into akd and then into aim; aim
        // is the pivot of the next block, crossed with akN, ajg, akb, aiY, alh and ajo.
        this.alY.ako = this.alY.ajr & ~this.alY.aip;
        this.alY.ako = this.alY.ajj & ~this.alY.ako;
        this.alY.ajr = this.alY.aip & this.alY.ajr;
        this.alY.ajr = this.alY.ajO ^ this.alY.ajr;
        this.alY.ako = this.alY.ajr ^ this.alY.ako;
        this.alY.akd = this.alY.ako ^ this.alY.akd;
        this.alY.aim = this.alY.akd ^ this.alY.aim;
        // ala, aiS and akV are read with their values on entry, masked by ~aim and gated by alh;
        // the ala and aiS results are held until they are folded into aiV.
        this.alY.ala = this.alY.ala & ~this.alY.aim;
        this.alY.ala = this.alY.aiS ^ this.alY.ala;
        this.alY.ala = this.alY.alh & ~this.alY.ala;
        this.alY.aiS = this.alY.akV & ~this.alY.aim;
        this.alY.aiS = this.alY.aiC ^ this.alY.aiS;
        this.alY.aiS = this.alY.aiS & this.alY.alh;
        this.alY.akd = this.alY.ajg & this.alY.aim;
        this.alY.akd = this.alY.akd & ~this.alY.akb;
        this.alY.ako = this.alY.akN & this.alY.aim;
        this.alY.ajr = this.alY.ajg & this.alY.ako;
        this.alY.ajr = this.alY.ajr & ~this.alY.akb;
        this.alY.ako = this.alY.ajg & this.alY.ako;
        // akP and aiA first absorb aim through OR: akP's value goes into ajN, while aiA is held
        // for ajw; akP then becomes scratch whose final chain updates aiT.
        this.alY.akP = this.alY.aim | this.alY.akP;
        this.alY.akP = this.alY.akC ^ this.alY.akP;
        this.alY.aiA = this.alY.aim | this.alY.aiA;
        this.alY.aiA = this.alY.akM ^ this.alY.aiA;
        this.alY.ajN = this.alY.ajN & ~this.alY.aim;
        this.alY.ajN = this.alY.ajz ^ this.alY.ajN;
        this.alY.ajN = this.alY.alh & ~this.alY.ajN;
        this.alY.ajN = this.alY.akP ^ this.alY.ajN;
        this.alY.akP = this.alY.akN & ~this.alY.aim;
        this.alY.ajz = this.alY.ajg & this.alY.akP;
        this.alY.akM = this.alY.ajg & this.alY.akP;
        this.alY.ako = this.alY.akP ^ this.alY.ako;
        this.alY.ako = this.alY.ako & ~this.alY.akb;
        // akP is widened to aim | akP, here equal to aim | akN, before two ANDs with ajg; akC and
        // akP get the same product, but akP is XORed with aim while akC waits untouched until it
        // absorbs akY.
        this.alY.akP = this.alY.aim | this.alY.akP;
        this.alY.akC = this.alY.ajg & this.alY.akP;
        this.alY.akP = this.alY.ajg & this.alY.akP;
        this.alY.akP = this.alY.aim ^ this.alY.akP;
        this.alY.akd = this.alY.akP ^ this.alY.akd;
        this.alY.akP = this.alY.aim & ~this.alY.akN;
        this.alY.ajz = this.alY.akP ^ this.alY.ajz;
        this.alY.ajz = this.alY.akb & this.alY.ajz;
        this.alY.ajz = this.alY.aim ^ this.alY.ajz;
        this.alY.ajz = this.alY.aiY & this.alY.ajz;
        this.alY.ajO = this.alY.ajg & ~this.alY.akP;
        this.alY.aip = this.alY.akP & ~this.alY.akb;
        this.alY.ajj = this.alY.aim & ~this.alY.akP;
        this.alY.alw = this.alY.ajg & ~this.alY.ajj;
        this.alY.alv = this.alY.ajg & ~this.alY.akP;
        this.alY.alv = this.alY.akP ^ this.alY.alv;
        this.alY.alx = this.alY.akb & ~this.alY.alv;
        this.alY.alx = this.alY.alv ^ this.alY.alx;
        this.alY.alx = this.alY.aiY & this.alY.alx;
        this.alY.aip = this.alY.alv ^ this.alY.aip;
        this.alY.ajw = this.alY.akP ^ this.alY.ajw;
        this.alY.ajw = this.alY.aiY & ~this.alY.ajw;
        this.alY.ajw = this.alY.aip ^ this.alY.ajw;
        this.alY.ajw = this.alY.ajo & ~this.alY.ajw;
        // aip is reused as akN | aim, akP takes aip | akb, and only then is aip narrowed to akN ^
        // (ajg & ~aip), so akP must be formed first.
        this.alY.aip = this.alY.akN | this.alY.aim;
        this.alY.akP = this.alY.aip | this.alY.akb;
        this.alY.aip = this.alY.ajg & ~this.alY.aip;
        this.alY.aip = this.alY.akN ^ this.alY.aip;
        this.alY.alv = this.alY.aip & ~this.alY.akb;
        this.alY.alv = this.alY.akN ^ this.alY.alv;
        this.alY.alv = this.alY.aiY & ~this.alY.alv;
        this.alY.aly = this.alY.ajg & this.alY.aim;
        this.alY.aly = this.alY.ajj ^ this.alY.aly;
        // ajj reads aly before aly is widened with akb on the next step.
        this.alY.ajj = this.alY.aly ^ this.alY.akb;
        this.alY.aly = this.alY.aly | this.alY.akb;
        this.alY.alz = this.alY.ajg & this.alY.aim;
        this.alY.alz = this.alY.akN ^ this.alY.alz;
        this.alY.akP = this.alY.alz ^ this.alY.akP;
        this.alY.akP = this.alY.aiY & ~this.alY.akP;
        this.alY.ajq = this.alY.ajq & ~this.alY.aim;
        this.alY.ajq = this.alY.akY ^ this.alY.ajq;
        // akY = akN ^ aim stays alive across the block, feeding alz, ajj, alw, ajO, then akC and
        // finally ajg.
        this.alY.akY = this.alY.akN ^ this.alY.aim;
        this.alY.alz = this.alY.ajg & ~this.alY.akY;
        this.alY.alz = this.alY.akb & this.alY.alz;
        this.alY.alz = this.alY.aim ^ this.alY.alz;
        this.alY.alz = this.alY.aiY & ~this.alY.alz;
        this.alY.alz = this.alY.ajj ^ this.alY.alz;
        this.alY.ajj = this.alY.akY & ~this.alY.akb;
        this.alY.ajj = this.alY.aip ^ this.alY.ajj;
        this.alY.ajj = this.alY.aiY & this.alY.ajj;
        this.alY.ajj = this.alY.ajr ^ this.alY.ajj;
        this.alY.ajj = this.alY.ajo & ~this.alY.ajj;
        this.alY.alw = this.alY.akY ^ this.alY.alw;
        this.alY.aly = this.alY.alw ^ this.alY.aly;
        this.alY.ajz = this.alY.aly ^ this.alY.ajz;
        this.alY.ajO = this.alY.akY ^ this.alY.ajO;
        this.alY.akP = this.alY.ajO ^ this.alY.akP;
        this.alY.akP = this.alY.akP & this.alY.ajo;
        this.alY.akP = this.alY.alz ^ this.alY.akP;
        // The akP chain, gated by ajo and XORed with alz, updates aiT; aiT is then ORed into or
        // masked out of the values prepared from akB.
        this.alY.aiT = this.alY.akP ^ this.alY.aiT;
        // Most steps here have the shape x = (aiT | x) ^ y, so a lane set in aiT forces the
        // pre-XOR value to 1 there: aiT = 0001, akt = 0100 and akz = 0110 give 0101, then 0011.
        this.alY.akt = this.alY.aiT | this.alY.akt;
        this.alY.akt = this.alY.akz ^ this.alY.akt;
        this.alY.akt = this.alY.akL & this.alY.akt;
        this.alY.aka = this.alY.aiT | this.alY.aka;
        this.alY.aka = this.alY.ajT ^ this.alY.aka;
        this.alY.ajT = this.alY.aiT | this.alY.alk;
        this.alY.ajT = this.alY.aiI ^ this.alY.ajT;
        this.alY.ajT = this.alY.akL & ~this.alY.ajT;
        this.alY.akH = this.alY.aiT | this.alY.akH;
        this.alY.akH = this.alY.ajM ^ this.alY.akH;
        this.alY.akf = this.alY.aiT | this.alY.akf;
        this.alY.akf = this.alY.akz ^ this.alY.akf;
        this.alY.akf = this.alY.akL & ~this.alY.akf;
        this.alY.akf = this.alY.akH ^ this.alY.akf;
        this.alY.akH = this.alY.akS & ~this.alY.aiT;
        this.alY.akH = this.alY.ajF ^ this.alY.akH;
        this.alY.ajT = this.alY.akH ^ this.alY.ajT;
        this.alY.akG = this.alY.akG & ~this.alY.aiT;
        this.alY.akG = this.alY.aiB ^ this.alY.akG;
        this.alY.akG = this.alY.akB | this.alY.akG;
        this.alY.akH = this.alY.aiT | this.alY.aiB;
        this.alY.akH = this.alY.aiD ^ this.alY.akH;
        this.alY.akH = this.alY.akB & this.alY.akH;
        this.alY.ajM = this.alY.aiT | this.alY.ajM;
        this.alY.ajM = this.alY.ajS ^ this.alY.ajM;
        this.alY.ajM = this.alY.akL & this.alY.ajM;
        this.alY.ajS = this.alY.aks & ~this.alY.aiT;
        this.alY.ajS = this.alY.aiB ^ this.alY.ajS;
        this.alY.akZ = this.alY.aiT | this.alY.akZ;
        this.alY.akZ = this.alY.alk ^ this.alY.akZ;
        // aky = (aiT | aky) ^ aiD forms a second layer: it goes into aiu, which aiv then masks.
        this.alY.aky = this.alY.aiT | this.alY.aky;
        this.alY.aky = this.alY.aiD ^ this.alY.aky;
        this.alY.aiu = this.alY.aky ^ this.alY.aiu;
        this.alY.aiu = this.alY.aiv & ~this.alY.aiu;
        this.alY.alk = this.alY.aiT | this.alY.akT;
        this.alY.alk = this.alY.ali ^ this.alY.alk;
        this.alY.ajD = this.alY.alk ^ this.alY.ajD;
        this.alY.ajD = this.alY.aiv & ~this.alY.ajD;
        this.alY.aiL = this.alY.alk ^ this.alY.aiL;
        this.alY.alk = this.alY.akc ^ this.alY.aiT;
        this.alY.alk = this.alY.akL & ~this.alY.alk;
        this.alY.alk = this.alY.akc ^ this.alY.alk;
        // akc is reused for (aiT | aiB) ^ ain only after its previous value has been folded into
        // alk twice; the new akc feeds ali and akG.
        this.alY.akc = this.alY.aiT | this.alY.aiB;
        this.alY.akc = this.alY.ain ^ this.alY.akc;
        this.alY.ali = this.alY.akc & ~this.alY.akB;
        this.alY.ali = this.alY.ain ^ this.alY.ali;
        this.alY.ali = this.alY.aiv & this.alY.ali;
        this.alY.akG = this.alY.akc ^ this.alY.akG;
        this.alY.ajD = this.alY.akG ^ this.alY.ajD;
        // akG = ajD & akD must be taken before ajD is widened to ajD | akD, since both read the
        // same earlier ajD. The aks/aiu pair further down follows the same rule.
        this.alY.akG = this.alY.ajD & this.alY.akD;
        this.alY.ajD = this.alY.akD | this.alY.ajD;
        this.alY.ajZ = this.alY.ajZ & this.alY.aiT;
        this.alY.ajZ = this.alY.akL & ~this.alY.ajZ;
        this.alY.ajZ = this.alY.aka ^ this.alY.ajZ;
        this.alY.aks = this.alY.aks & ~this.alY.aiT;
        this.alY.aks = this.alY.akT ^ this.alY.aks;
        this.alY.aks = this.alY.akB | this.alY.aks;
        this.alY.aks = this.alY.ajS ^ this.alY.aks;
        this.alY.aiu = this.alY.aks ^ this.alY.aiu;
        this.alY.aks = this.alY.akD | this.alY.aiu;
        this.alY.aiu = this.alY.aiu & this.alY.akD;
        this.alY.ajS = this.alY.aiT | this.alY.aiB;
        this.alY.ajS = this.alY.aiB ^ this.alY.ajS;
        // aiB is overwritten only after its last read in this block, so every earlier aiB term in
        // this method uses its value on entry.
        this.alY.aiB = this.alY.ajS | this.alY.akB;
        this.alY.aiB = this.alY.aky ^ this.alY.aiB;
        this.alY.ali = this.alY.aiB ^ this.alY.ali;
        this.alY.akG = this.alY.ali ^ this.alY.akG;
        // ajk, aju and ajG each absorb one finished result of the aiT block: akG, ajD and aks
        // respectively.
        this.alY.ajk = this.alY.akG ^ this.alY.ajk;
        this.alY.ajD = this.alY.ali ^ this.alY.ajD;
        this.alY.aju = this.alY.ajD ^ this.alY.aju;
        this.alY.akH = this.alY.ajS ^ this.alY.akH;
        this.alY.akH = this.alY.aiv & ~this.alY.akH;
        this.alY.akH = this.alY.aiL ^ this.alY.akH;
        this.alY.aks = this.alY.akH ^ this.alY.aks;
        this.alY.ajG = this.alY.aks ^ this.alY.ajG;
        this.alY.aiu = this.alY.akH ^ this.alY.aiu;
        // aiu ends this block XORed with ajg; this aiu is a main input of the alp steps and the
        // akw section that follow.
        this.alY.aiu = this.alY.aiu ^ this.alY.ajg;
        this.alY.ajx = this.alY.aiT & ~this.alY.ajx;
        this.alY.ajx = this.alY.akS ^ this.alY.ajx;
        this.alY.akt = this.alY.ajx ^ this.alY.akt;
        this.alY.akw = this.alY.akw & ~this.alY.aiT;
        this.alY.akw = this.alY.akx ^ this.alY.akw;
        this.alY.akw = this.alY.akL & ~this.alY.akw;
        this.alY.akS = this.alY.aiT | this.alY.akS;
        this.alY.akS = this.alY.ajn ^ this.alY.akS;
        this.alY.ajM = this.alY.akS ^ this.alY.ajM;
        this.alY.alb = this.alY.alb & ~this.alY.aiT;
        this.alY.alb = this.alY.akL & ~this.alY.alb;
        this.alY.alb = this.alY.akZ ^ this.alY.alb;
        // akC, ako, alv and ajj form a chain collecting the aim-block terms, ending in akk; akk is
        // then crossed with ait, aiR, ail and aiJ.
        this.alY.akC = this.alY.akY ^ this.alY.akC;
        this.alY.ako = this.alY.akC ^ this.alY.ako;
        this.alY.alv = this.alY.ako ^ this.alY.alv;
        this.alY.ajj = this.alY.alv ^ this.alY.ajj;
        this.alY.akk = this.alY.ajj ^ this.alY.akk;
        this.alY.ajC = this.alY.akk ^ this.alY.ajC;
        // ajC absorbs akk, is masked by ~ail, absorbs akx and is ANDed with aiJ; several fields
        // here are gated by aiJ or akO before reaching aiW, akN, ajc and aiQ.
        this.alY.ajC = this.alY.ajC & ~this.alY.ail;
        this.alY.ajj = this.alY.ait & ~this.alY.akk;
        this.alY.ajj = this.alY.akk ^ this.alY.ajj;
        this.alY.ajj = this.alY.aiJ & this.alY.ajj;
        this.alY.alv = this.alY.ait & ~this.alY.akk;
        // ako = aiR ^ akk differs from akx = aiR | akk only in lanes where both are 1: aiR = 1100
        // and akk = 1010 give 0110 and 1110.
        this.alY.ako = this.alY.aiR ^ this.alY.akk;
        this.alY.akC = this.alY.ait & ~this.alY.ako;
        this.alY.akZ = this.alY.ait & this.alY.akk;
        this.alY.akS = this.alY.aiJ & ~this.alY.akk;
        this.alY.akx = this.alY.aiR | this.alY.akk;
        this.alY.ajC = this.alY.akx ^ this.alY.ajC;
        this.alY.ajC = this.alY.aiJ & this.alY.ajC;
        this.alY.ajx = this.alY.akx & ~this.alY.ail;
        this.alY.akH = this.alY.akx ^ this.alY.ait;
        this.alY.aks = this.alY.ait & this.alY.akx;
        this.alY.akC = this.alY.akx ^ this.alY.akC;
        this.alY.akC = this.alY.ail & ~this.alY.akC;
        this.alY.aiL = this.alY.ait & this.alY.akx;
        this.alY.aiL = this.alY.akk ^ this.alY.aiL;
        this.alY.aiL = this.alY.ail | this.alY.aiL;
        this.alY.aiL = this.alY.akH ^ this.alY.aiL;
        this.alY.akH = this.alY.ait & ~this.alY.akx;
        this.alY.akH = this.alY.akH & ~this.alY.ail;
        // With akx = aiR | akk, akx & ~akk reduces to aiR & ~akk.
        this.alY.akx = this.alY.akx & ~this.alY.akk;
        this.alY.alv = this.alY.akx ^ this.alY.alv;
        this.alY.ajS = this.alY.ail | this.alY.alv;
        this.alY.aja = this.alY.alv ^ this.alY.aja;
        this.alY.aja = this.alY.aiJ & this.alY.aja;
        // alv = akk & aiR completes the split of aiR and akk into the both-set part (alv) and the
        // two one-sided parts used above.
        this.alY.alv = this.alY.akk & this.alY.aiR;
        this.alY.alm = this.alY.alv ^ this.alY.alm;
        this.alY.alm = this.alY.alm & ~this.alY.ail;
        this.alY.alm = this.alY.akx ^ this.alY.alm;
        this.alY.aks = this.alY.alv ^ this.alY.aks;
        this.alY.akx = this.alY.ail | this.alY.aks;
        this.alY.ajB = this.alY.alv ^ this.alY.ajB;
        this.alY.ajD = this.alY.ajB & ~this.alY.ail;
        this.alY.ali = this.alY.ail | this.alY.ajB;
        this.alY.ali = this.alY.aiJ & ~this.alY.ali;
        this.alY.ali = this.alY.alm ^ this.alY.ali;
        this.alY.ali = this.alY.akO & ~this.alY.ali;
        this.alY.alm = this.alY.ajB & ~this.alY.ail;
        this.alY.alm = this.alY.alv ^ this.alY.alm;
        this.alY.ajB = this.alY.ajB & ~this.alY.ail;
        this.alY.ajB = this.alY.aks ^ this.alY.ajB;
        this.alY.ajB = this.alY.aiJ & this.alY.ajB;
        this.alY.ajB = this.alY.akC ^ this.alY.ajB;
        this.alY.ajB = this.alY.akO & ~this.alY.ajB;
        this.alY.akC = this.alY.ait & this.alY.alv;
        this.alY.akC = this.alY.alv ^ this.alY.akC;
        this.alY.akZ = this.alY.alv ^ this.alY.akZ;
        this.alY.ajS = this.alY.akZ ^ this.alY.ajS;
        this.alY.akS = this.alY.ajS ^ this.alY.akS;
        this.alY.ajB = this.alY.akS ^ this.alY.ajB;
        // aiW is updated from the ajB chain; the earlier aiW masks in this call used its value on
        // entry, while the aiq, aje and aiy steps below see the new one.
        this.alY.aiW = this.alY.ajB ^ this.alY.aiW;
        this.alY.alv = this.alY.alv ^ this.alY.ait;
        this.alY.ajD = this.alY.alv ^ this.alY.ajD;
        this.alY.ajD = this.alY.aiJ & ~this.alY.ajD;
        this.alY.ajD = this.alY.aiL ^ this.alY.ajD;
        this.alY.aiL = this.alY.alv & ~this.alY.ail;
        this.alY.aiL = this.alY.akC ^ this.alY.aiL;
        this.alY.aiL = this.alY.aiJ & this.alY.aiL;
        this.alY.aiL = this.alY.alm ^ this.alY.aiL;
        this.alY.aiL = this.alY.akO & ~this.alY.aiL;
        this.alY.aiL = this.alY.ajD ^ this.alY.aiL;
        // akN is updated mid-call: its earlier uses with akq, aim and ajg saw its value on entry,
        // while the alr, ajZ and ake steps below see this one.
        this.alY.akN = this.alY.aiL ^ this.alY.akN;
        this.alY.ajx = this.alY.alv ^ this.alY.ajx;
        this.alY.ajC = this.alY.ajx ^ this.alY.ajC;
        this.alY.ali = this.alY.ajC ^ this.alY.ali;
        // ajc absorbs the ali chain here and is not read again in d, so the update is visible only
        // through the shared t.
        this.alY.ajc = this.alY.ali ^ this.alY.ajc;
        this.alY.ali = this.alY.akk & ~this.alY.aiR;
        this.alY.ajC = this.alY.ait & this.alY.ali;
        this.alY.ajC = this.alY.aiR ^ this.alY.ajC;
        this.alY.akH = this.alY.ajC ^ this.alY.akH;
        this.alY.aja = this.alY.akH ^ this.alY.aja;
        this.alY.aja = this.alY.akO & this.alY.aja;
        this.alY.ali = this.alY.ait & this.alY.ali;
        this.alY.ali = this.alY.ako ^ this.alY.ali;
        this.alY.akx = this.alY.ali ^ this.alY.akx;
        this.alY.ajj = this.alY.akx ^ this.alY.ajj;
        this.alY.aja = this.alY.ajj ^ this.alY.aja;
        // aiQ absorbs the aja chain; ajg is then reused for akY ^ akb and XORed into alx, ajw and
        // aix.
        this.alY.aiQ = this.alY.aja ^ this.alY.aiQ;
        this.alY.ajg = this.alY.akY ^ this.alY.ajg;
        this.alY.ajg = this.alY.ajg ^ this.alY.akb;
        this.alY.alx = this.alY.ajg ^ this.alY.alx;
        this.alY.ajw = this.alY.alx ^ this.alY.ajw;
        // The updated aix immediately masks akm and later masks several terms in the aiV block.
        this.alY.aix = this.alY.ajw ^ this.alY.aix;
        this.alY.akm = this.alY.akm & ~this.alY.aix;
        this.alY.akm = this.alY.ajn ^ this.alY.akm;
        // ajw is rebuilt from aim, ajK, akJ, alh, aiA and akI, then absorbs akR and updates aiZ;
        // ajK is overwritten only after this read.
        this.alY.ajw = this.alY.aim | this.alY.ajK;
        this.alY.ajw = this.alY.akJ ^ this.alY.ajw;
        this.alY.ajw = this.alY.alh & ~this.alY.ajw;
        this.alY.ajw = this.alY.aiA ^ this.alY.ajw;
        this.alY.ajw = this.alY.ajw & ~this.alY.akI;
        this.alY.ajK = this.alY.aim & ~this.alY.ajK;
        this.alY.alo = this.alY.alo & ~this.alY.aim;
        this.alY.alo = this.alY.alh & ~this.alY.alo;
        this.alY.alo = this.alY.ajq ^ this.alY.alo;
        this.alY.ajq = this.alY.aim & ~this.alY.alj;
        this.alY.ajq = this.alY.akV ^ this.alY.ajq;
        this.alY.ajq = this.alY.alh & ~this.alY.ajq;
        this.alY.alt = this.alY.alt & ~this.alY.aim;
        this.alY.ala = this.alY.alt ^ this.alY.ala;
        this.alY.ala = this.alY.akI | this.alY.ala;
        this.alY.akp = this.alY.aim | this.alY.akp;
        this.alY.akp = this.alY.ajW ^ this.alY.akp;
        this.alY.akR = this.alY.akp ^ this.alY.akR;
        this.alY.ajw = this.alY.akR ^ this.alY.ajw;
        // aiZ gates the values prepared from aiJ, ain and ajh: each is ORed with aiZ or masked by
        // ~aiZ, and most are then ORed with or masked by akD.
        this.alY.aiZ = this.alY.ajw ^ this.alY.aiZ;
        this.alY.akF = this.alY.akF & ~this.alY.aiZ;
        this.alY.akF = this.alY.akQ ^ this.alY.akF;
        this.alY.akF = this.alY.akD | this.alY.akF;
        this.alY.alg = this.alY.alg & ~this.alY.aiZ;
        this.alY.alg = this.alY.akU ^ this.alY.alg;
        this.alY.ajf = this.alY.aiZ | this.alY.ajf;
        this.alY.ajf = this.alY.ajE ^ this.alY.ajf;
        this.alY.akF = this.alY.ajf ^ this.alY.akF;
        // aiq is updated, then paired with aiW in every boolean combination: OR, AND, the two
        // one-sided differences and XOR. For aiq = 1100 and aiW = 1010 these give 1110, 1000,
        // 0100, 0010 and 0110.
        this.alY.aiq = this.alY.akF ^ this.alY.aiq;
        this.alY.akF = this.alY.aiq | this.alY.aiW;
        this.alY.ajf = this.alY.akF & ~this.alY.aiW;
        this.alY.ajE = this.alY.aiq & ~this.alY.aiW;
        this.alY.akU = this.alY.aiq & this.alY.aiW;
        this.alY.akQ = this.alY.aiW & ~this.alY.akU;
        this.alY.ajw = this.alY.aiW & ~this.alY.aiq;
        this.alY.akR = this.alY.aiq ^ this.alY.aiW;
        this.alY.akp = this.alY.aiZ | this.alY.ajH;
        this.alY.akp = this.alY.ajH ^ this.alY.akp;
        this.alY.akp = this.alY.akD | this.alY.akp;
        this.alY.akp = this.alY.alg ^ this.alY.akp;
        this.alY.aiE = this.alY.akp ^ this.alY.aiE;
        this.alY.akv = this.alY.akv & ~this.alY.aiZ;
        this.alY.akv = this.alY.ajp ^ this.alY.akv;
        this.alY.akv = this.alY.akD | this.alY.akv;
        this.alY.ajI = this.alY.aiZ | this.alY.ajI;
        this.alY.ajI = this.alY.akr ^ this.alY.ajI;
        this.alY.alp = this.alY.aiZ | this.alY.alp;
        this.alY.alp = this.alY.alr ^ this.alY.alp;
        this.alY.alp = this.alY.alp & ~this.alY.akD;
        this.alY.alp = this.alY.ajI ^ this.alY.alp;
        // alp ends XORed with ajo; with aiu it drives ajI and alr here and the akw section later.
        this.alY.alp = this.alY.alp ^ this.alY.ajo;
        this.alY.ajI = this.alY.alp & this.alY.aiu;
        this.alY.alr = this.alY.aiu ^ this.alY.alp;
        this.alY.alr = this.alY.akN & ~this.alY.alr;
        this.alY.ajA = this.alY.ajA & ~this.alY.aiZ;
        this.alY.ajA = this.alY.akj ^ this.alY.ajA;
        this.alY.akv = this.alY.ajA ^ this.alY.akv;
        // aje is updated, then split against aiW into akv and ajA (aje & ~aiW) and akj (aje &
        // aiW).
        this.alY.aje = this.alY.akv ^ this.alY.aje;
        this.alY.akv = this.alY.aje & ~this.alY.aiW;
        this.alY.ajA = this.alY.aje & ~this.alY.aiW;
        // (aje & ~aiW) ^ aiW equals aje | aiW: aje = 1100 and aiW = 1010 give 0100 after the mask
        // and 1110 after the XOR.
        this.alY.ajA = this.alY.aiW ^ this.alY.ajA;
        this.alY.akj = this.alY.aje & this.alY.aiW;
        this.alY.aln = this.alY.aim | this.alY.aln;
        this.alY.aln = this.alY.alj ^ this.alY.aln;
        this.alY.aiS = this.alY.aln ^ this.alY.aiS;
        this.alY.ala = this.alY.aiS ^ this.alY.ala;
        // aiV is updated from ala and meets aiN, ajd, ajl, akL, ajn and aix in the widest fan-out
        // of the method, feeding aiM, ajm, aji and the terms that aij later gates.
        this.alY.aiV = this.alY.ala ^ this.alY.aiV;
        this.alY.ala = this.alY.aiN & ~this.alY.aiV;
        this.alY.ala = this.alY.ajl | this.alY.ala;
        this.alY.aiS = this.alY.aiN & this.alY.aiV;
        this.alY.akK = this.alY.aiV ^ this.alY.akK;
        this.alY.akK = this.alY.ajl & this.alY.akK;
        this.alY.aln = this.alY.aiV ^ this.alY.akL;
        this.alY.aln = this.alY.aln ^ this.alY.aix;
        this.alY.alj = this.alY.ajn ^ this.alY.aiV;
        this.alY.akr = this.alY.akL & ~this.alY.alj;
        this.alY.alj = this.alY.alj ^ this.alY.akL;
        this.alY.ajp = this.alY.akL & ~this.alY.aiV;
        this.alY.ajp = this.alY.aiV ^ this.alY.ajp;
        this.alY.akp = this.alY.aix & this.alY.aiV;
        // alg = ajd | aiV; ajH and alt both take aiN & ~alg and then diverge, ajH into ajx and alt
        // into ajC and akK.
        this.alY.alg = this.alY.ajd | this.alY.aiV;
        this.alY.ajH = this.alY.aiN & ~this.alY.alg;
        this.alY.alt = this.alY.aiN & ~this.alY.alg;
        this.alY.akV = this.alY.akL & ~this.alY.aiV;
        this.alY.aiA = this.alY.ajn & ~this.alY.aiV;
        this.alY.akJ = this.alY.akL & this.alY.aiA;
        this.alY.akJ = this.alY.aix | this.alY.akJ;
        this.alY.alx = this.alY.akL & ~this.alY.aiA;
        this.alY.ajg = this.alY.akL & this.alY.aiA;
        this.alY.ajg = this.alY.aiA ^ this.alY.ajg;
        this.alY.ajg = this.alY.aix & this.alY.ajg;
        this.alY.ajg = this.alY.aiN | this.alY.ajg;
        this.alY.aiA = this.alY.aiV | this.alY.aiA;
        this.alY.akY = this.alY.aiA ^ this.alY.akL;
        this.alY.akY = this.alY.aix & this.alY.akY;
        this.alY.akr = this.alY.aiA ^ this.alY.akr;
        this.alY.aiA = this.alY.aiN & this.alY.aiV;
        this.alY.aiA = this.alY.alg ^ this.alY.aiA;
        this.alY.aja = this.alY.ajd & this.alY.aiV;
        this.alY.aja = this.alY.aiN & this.alY.aja;
        this.alY.aja = this.alY.aiV ^ this.alY.aja;
        this.alY.ajj = this.alY.ajd ^ this.alY.aiV;
        this.alY.akx = this.alY.aiN & this.alY.ajj;
        this.alY.akx = this.alY.aiV ^ this.alY.akx;
        this.alY.ali = this.alY.ajl & ~this.alY.akx;
        this.alY.akx = this.alY.ajl | this.alY.akx;
        this.alY.ako = this.alY.aiN & ~this.alY.ajj;
        this.alY.akH = this.alY.ako & ~this.alY.ajl;
        this.alY.ako = this.alY.ako & ~this.alY.ajl;
        this.alY.ako = this.alY.aja ^ this.alY.ako;
        // aja is reused for ajd & ~aiV; aiN & ~aja is then computed separately into ajC, aiA and
        // aja because each copy is folded with a different term.
        this.alY.aja = this.alY.ajd & ~this.alY.aiV;
        this.alY.ajC = this.alY.aiV | this.alY.aja;
        this.alY.ajx = this.alY.aiN & this.alY.ajC;
        this.alY.akg = this.alY.ajC ^ this.alY.akg;
        this.alY.ajC = this.alY.aiN & ~this.alY.aja;
        this.alY.ajC = this.alY.ajj ^ this.alY.ajC;
        this.alY.ajy = this.alY.aja ^ this.alY.ajy;
        this.alY.ajj = this.alY.ajy & ~this.alY.ajl;
        this.alY.ajj = this.alY.ajC ^ this.alY.ajj;
        this.alY.ajy = this.alY.ajy ^ this.alY.ajl;
        this.alY.alt = this.alY.aja ^ this.alY.alt;
        this.alY.ajC = this.alY.alt & ~this.alY.ajl;
        this.alY.ajC = this.alY.aiA ^ this.alY.ajC;
        this.alY.alt = this.alY.alt & ~this.alY.ajl;
        this.alY.aiA = this.alY.aiN & ~this.alY.aja;
        this.alY.aja = this.alY.aiN & ~this.alY.aja;
        this.alY.aja = this.alY.alg ^ this.alY.aja;
        this.alY.aja = this.alY.ajl | this.alY.aja;
        this.alY.aja = this.alY.akg ^ this.alY.aja;
        // alg = aiV & ~ajd and alv = aiV & ~alg, which reduces to aiV & ajd: aiV = 1100 and ajd =
        // 1010 give alg = 0100 and alv = 1000.
        this.alY.alg = this.alY.aiV & ~this.alY.ajd;
        this.alY.alv = this.alY.aiV & ~this.alY.alg;
        // alq absorbs alv into the aiN & ajd value left in alq since the start of the call, and
        // that result updates both alf and ala.
        this.alY.alq = this.alY.alv ^ this.alY.alq;
        this.alY.alf = this.alY.alq ^ this.alY.alf;
        this.alY.ala = this.alY.alq ^ this.alY.ala;
        this.alY.akx = this.alY.alv ^ this.alY.akx;
        this.alY.aiS = this.alY.alv ^ this.alY.aiS;
        this.alY.ali = this.alY.aiS ^ this.alY.ali;
        this.alY.aiS = this.alY.ajl | this.alY.aiS;
        this.alY.ajx = this.alY.alg ^ this.alY.ajx;
        this.alY.akH = this.alY.ajx ^ this.alY.akH;
        this.alY.ajx = this.alY.aiN & this.alY.alg;
        this.alY.ajx = this.alY.ajx & ~this.alY.ajl;
        this.alY.ajx = this.alY.ajH ^ this.alY.ajx;
        this.alY.aiA = this.alY.alg ^ this.alY.aiA;
        this.alY.alt = this.alY.aiA ^ this.alY.alt;
        this.alY.akK = this.alY.aiA ^ this.alY.akK;
        this.alY.aiA = this.alY.aiN & ~this.alY.aiV;
        this.alY.aiA = this.alY.aiV ^ this.alY.aiA;
        this.alY.aiA = this.alY.ajl & ~this.alY.aiA;
        this.alY.aiA = this.alY.akg ^ this.alY.aiA;
        // akg, alg, ajH and akY are reused for the ajn, aiV and akL terms that build akr and then
        // aiM; aiF gates several of them.
        this.alY.akg = this.alY.ajn & this.alY.aiV;
        this.alY.alg = this.alY.akL & this.alY.akg;
        this.alY.ake = this.alY.akg ^ this.alY.ake;
        this.alY.ake = this.alY.ake & ~this.alY.aix;
        this.alY.ake = this.alY.akr ^ this.alY.ake;
        this.alY.ake = this.alY.ake & ~this.alY.aiN;
        this.alY.alx = this.alY.akg ^ this.alY.alx;
        this.alY.alx = this.alY.alx & ~this.alY.aiN;
        this.alY.akg = this.alY.aiV | this.alY.ajn;
        this.alY.akV = this.alY.akg ^ this.alY.akV;
        this.alY.akV = this.alY.akV | this.alY.aix;
        this.alY.akV = this.alY.ajp ^ this.alY.akV;
        this.alY.akr = this.alY.akg | this.alY.aiN;
        this.alY.akr = this.alY.alg ^ this.alY.akr;
        this.alY.akr = this.alY.akr & ~this.alY.aiF;
        // alg = aiV & ~ajn is read three times, by ajH, akY and akr, before alg is rebuilt as ajn
        // ^ (akL & alg).
        this.alY.alg = this.alY.aiV & ~this.alY.ajn;
        this.alY.ajH = this.alY.akL & ~this.alY.alg;
        this.alY.ajH = this.alY.akg ^ this.alY.ajH;
        this.alY.alx = this.alY.ajH ^ this.alY.alx;
        this.alY.alx = this.alY.alx | this.alY.aiF;
        this.alY.akY = this.alY.ajH ^ this.alY.akY;
        this.alY.ajg = this.alY.akY ^ this.alY.ajg;
        this.alY.akY = this.alY.akL & ~this.alY.alg;
        this.alY.ajH = this.alY.aix & ~this.alY.akY;
        this.alY.ajH = this.alY.ajp ^ this.alY.ajH;
        this.alY.ajH = this.alY.ajH & ~this.alY.aiN;
        this.alY.akY = this.alY.akY & ~this.alY.aix;
        this.alY.akY = this.alY.alj ^ this.alY.akY;
        this.alY.ajH = this.alY.akY ^ this.alY.ajH;
        this.alY.akr = this.alY.ajH ^ this.alY.akr;
        this.alY.aiM = this.alY.akr ^ this.alY.aiM;
        this.alY.akr = this.alY.akL & this.alY.alg;
        this.alY.akr = this.alY.aiN | this.alY.akr;
        this.alY.akr = this.alY.akm ^ this.alY.akr;
        this.alY.akr = this.alY.aiF | this.alY.akr;
        this.alY.alg = this.alY.akL & this.alY.alg;
        this.alY.alg = this.alY.ajn ^ this.alY.alg;
        this.alY.akm = this.alY.aix & ~this.alY.alg;
        this.alY.akm = this.alY.ajn ^ this.alY.akm;
        this.alY.akm = this.alY.aiN | this.alY.akm;
        this.alY.akm = this.alY.aln ^ this.alY.akm;
        this.alY.akr = this.alY.akm ^ this.alY.akr;
        // akr is finished here by XOR with akb, which still holds its value on entry; after akw is
        // built, akr serves as the AND gate for ajH, aln, ajK, ajq, ajg, alr and akV.
        this.alY.akr = this.alY.akr ^ this.alY.akb;
        this.alY.akp = this.alY.alg ^ this.alY.akp;
        this.alY.akp = this.alY.akp & ~this.alY.aiN;
        this.alY.akp = this.alY.akV ^ this.alY.akp;
        this.alY.akp = this.alY.aiF | this.alY.akp;
        this.alY.akp = this.alY.ajg ^ this.alY.akp;
        this.alY.ajm = this.alY.akp ^ this.alY.ajm;
        this.alY.akp = this.alY.aje & ~this.alY.ajm;
        this.alY.akp = this.alY.aju | this.alY.akp;
        this.alY.ajg = this.alY.akL & ~this.alY.aiV;
        this.alY.ajg = this.alY.ajn ^ this.alY.ajg;
        this.alY.akJ = this.alY.ajg ^ this.alY.akJ;
        this.alY.ake = this.alY.akJ ^ this.alY.ake;
        this.alY.alx = this.alY.ake ^ this.alY.alx;
        // aji is updated; alx is reused for aiQ | aji and later absorbs alq.
        this.alY.aji = this.alY.alx ^ this.alY.aji;
        this.alY.alx = this.alY.aiQ | this.alY.aji;
        this.alY.ajW = this.alY.aim & ~this.alY.ajW;
        this.alY.ajq = this.alY.ajW ^ this.alY.ajq;
        this.alY.ajq = this.alY.akI | this.alY.ajq;
        this.alY.ajq = this.alY.alo ^ this.alY.ajq;
        // aiH is updated: the values prepared after aiP are now ANDed with aiH or ~aiH and folded
        // into ajU, aiy, aiC and aiU.
        this.alY.aiH = this.alY.ajq ^ this.alY.aiH;
        this.alY.aki = this.alY.aiH & ~this.alY.aki;
        this.alY.aki = this.alY.aik ^ this.alY.aki;
        this.alY.akE = this.alY.aiH & this.alY.akE;
        this.alY.akE = this.alY.ajv ^ this.alY.akE;
        this.alY.ajL = this.alY.aiH & ~this.alY.ajL;
        this.alY.ajL = this.alY.aiK ^ this.alY.ajL;
        this.alY.ajL = this.alY.ail | this.alY.ajL;
        this.alY.ajL = this.alY.akE ^ this.alY.ajL;
        this.alY.ajU = this.alY.ajL ^ this.alY.ajU;
        this.alY.aiw = this.alY.aiH & this.alY.aiw;
        this.alY.aiw = this.alY.akW ^ this.alY.aiw;
        this.alY.aiw = this.alY.aiw & ~this.alY.ail;
        this.alY.akl = this.alY.aiH & this.alY.akl;
        this.alY.akl = this.alY.akq ^ this.alY.akl;
        this.alY.akl = this.alY.ail | this.alY.akl;
        this.alY.akq = this.alY.aiH & ~this.alY.ajJ;
        this.alY.akq = this.alY.ajJ ^ this.alY.akq;
        this.alY.akq = this.alY.akq & ~this.alY.ail;
        this.alY.akq = this.alY.aki ^ this.alY.akq;
        this.alY.aiy = this.alY.akq ^ this.alY.aiy;
        this.alY.akq = this.alY.aiy & ~this.alY.aiW;
        this.alY.aki = this.alY.akR ^ this.alY.aiy;
        this.alY.ajX = this.alY.aiH & this.alY.ajX;
        this.alY.ajY = this.alY.aiH & ~this.alY.ajY;
        this.alY.ajY = this.alY.ajV ^ this.alY.ajY;
        this.alY.akl = this.alY.ajY ^ this.alY.akl;
        this.alY.aiC = this.alY.akl ^ this.alY.aiC;
        this.alY.ale = this.alY.aiH & ~this.alY.ale;
        this.alY.ale = this.alY.ald ^ this.alY.ale;
        this.alY.aiw = this.alY.ale ^ this.alY.aiw;
        // aiU is updated and crossed with aiE, aiM and ajk; none of the results from here down to
        // aik is read again in d, so they remain in the shared state when it returns.
        this.alY.aiU = this.alY.aiw ^ this.alY.aiU;
        this.alY.aiw = this.alY.aiM ^ this.alY.aiU;
        this.alY.ale = this.alY.aiE | this.alY.aiU;
        this.alY.ald = this.alY.aiU & ~this.alY.aiE;
        this.alY.akl = this.alY.aiM & this.alY.aiU;
        this.alY.ajY = this.alY.ajk & this.alY.akl;
        this.alY.ajV = this.alY.aiE | this.alY.aiU;
        this.alY.ajJ = this.alY.aiU & ~this.alY.aiM;
        this.alY.akW = this.alY.aiU & ~this.alY.ajJ;
        this.alY.ajL = this.alY.ajk & this.alY.aiU;
        this.alY.akE = this.alY.aiE | this.alY.aiU;
        this.alY.aiK = this.alY.aiM | this.alY.aiU;
        this.alY.ajv = this.alY.aiM & ~this.alY.aiU;
        this.alY.aik = this.alY.aiU | this.alY.ajv;
        // ajQ absorbs aim and alh, is ORed with akI and XORed with ajN, then updates ajb; ajb
        // gates akw, akf, alk and ajM.
        this.alY.ajQ = this.alY.aim & ~this.alY.ajQ;
        this.alY.ajQ = this.alY.ajQ & this.alY.alh;
        this.alY.ajQ = this.alY.ajK ^ this.alY.ajQ;
        this.alY.ajQ = this.alY.akI | this.alY.ajQ;
        this.alY.ajQ = this.alY.ajN ^ this.alY.ajQ;
        this.alY.ajb = this.alY.ajQ ^ this.alY.ajb;
        this.alY.akw = this.alY.ajb & ~this.alY.akw;
        this.alY.akw = this.alY.ajZ ^ this.alY.akw;
        this.alY.akw = this.alY.akw ^ this.alY.aim;
        // ajZ = akw | aiu starts a section combining akw, aiu and alp, gated by akN and then akr,
        // to build ajH, alr, ajK, ajq, ajg, akV, aln and ajW.
        this.alY.ajZ = this.alY.akw | this.alY.aiu;
        this.alY.ajQ = this.alY.alp & ~this.alY.ajZ;
        this.alY.ajN = this.alY.ajZ & ~this.alY.akN;
        this.alY.ajK = this.alY.ajZ ^ this.alY.alp;
        this.alY.ajK = this.alY.ajK & this.alY.akN;
        this.alY.ajq = this.alY.alp & this.alY.ajZ;
        this.alY.ajq = this.alY.akN & ~this.alY.ajq;
        this.alY.ajq = this.alY.alp ^ this.alY.ajq;
        this.alY.alo = this.alY.ajZ & ~this.alY.aiu;
        this.alY.ajW = this.alY.alp & ~this.alY.alo;
        this.alY.ajW = this.alY.akw ^ this.alY.ajW;
        this.alY.ajW = this.alY.ajW & this.alY.akN;
        this.alY.ake = this.alY.alp & ~this.alY.alo;
        this.alY.ajQ = this.alY.alo ^ this.alY.ajQ;
        this.alY.ajQ = this.alY.akN & ~this.alY.ajQ;
        this.alY.alo = this.alY.alp & ~this.alY.ajZ;
        this.alY.akJ = this.alY.alp & this.alY.akw;
        this.alY.akJ = this.alY.ajZ ^ this.alY.akJ;
        // ajZ is reused for aiu & ~akw only after its akw | aiu value has fed ajQ, ajN, ajK, ajq,
        // alo and akJ.
        this.alY.ajZ = this.alY.aiu & ~this.alY.akw;
        this.alY.ajg = this.alY.alp & ~this.alY.akw;
        this.alY.ajg = this.alY.aiu ^ this.alY.ajg;
        this.alY.ajg = this.alY.akN & ~this.alY.ajg;
        this.alY.akV = this.alY.akw & this.alY.akN;
        this.alY.alg = this.alY.akw & this.alY.aiu;
        this.alY.akm = this.alY.alp & this.alY.alg;
        this.alY.akm = this.alY.akN & ~this.alY.akm;
        this.alY.aln = this.alY.aiu & ~this.alY.alg;
        this.alY.ajH = this.alY.akN & ~this.alY.aln;
        this.alY.ajH = this.alY.akJ ^ this.alY.ajH;
        this.alY.ajH = this.alY.akr & ~this.alY.ajH;
        this.alY.alo = this.alY.aln ^ this.alY.alo;
        this.alY.alo = this.alY.akN | this.alY.alo;
        this.alY.alo = this.alY.alp ^ this.alY.alo;
        this.alY.ajH = this.alY.alo ^ this.alY.ajH;
        this.alY.alo = this.alY.alg ^ this.alY.alp;
        this.alY.aln = this.alY.alo & this.alY.akN;
        this.alY.aln = this.alY.aiu ^ this.alY.aln;
        this.alY.aln = this.alY.akr & this.alY.aln;
        this.alY.ajN = this.alY.alo ^ this.alY.ajN;
        this.alY.ake = this.alY.alg ^ this.alY.ake;
        this.alY.alr = this.alY.ake ^ this.alY.alr;
        this.alY.ake = this.alY.alp & ~this.alY.akw;
        this.alY.ajK = this.alY.ake ^ this.alY.ajK;
        this.alY.ajK = this.alY.akr & ~this.alY.ajK;
        this.alY.ajK = this.alY.ajq ^ this.alY.ajK;
        this.alY.ajq = this.alY.alp & this.alY.akw;
        this.alY.ajq = this.alY.ajq & this.alY.akN;
        this.alY.aln = this.alY.ajq ^ this.alY.aln;
        this.alY.ajq = this.alY.akr & ~this.alY.ajq;
        this.alY.ake = this.alY.akw & ~this.alY.aiu;
        this.alY.ajg = this.alY.ake ^ this.alY.ajg;
        this.alY.ajg = this.alY.akr & this.alY.ajg;
        this.alY.ajg = this.alY.alr ^ this.alY.ajg;
        this.alY.ake = this.alY.alp & this.alY.ake;
        this.alY.ake = this.alY.alg ^ this.alY.ake;
        this.alY.alr = this.alY.akN | this.alY.ake;
        this.alY.alr = this.alY.akr & ~this.alY.alr;
        this.alY.alr = this.alY.ajN ^ this.alY.alr;
        this.alY.akV = this.alY.ake ^ this.alY.akV;
        this.alY.akV = this.alY.akr & ~this.alY.akV;
        this.alY.ake = this.alY.akw ^ this.alY.aiu;
        this.alY.ajI = this.alY.ake ^ this.alY.ajI;
        this.alY.akm = this.alY.ajI ^ this.alY.akm;
        this.alY.ajq = this.alY.akm ^ this.alY.ajq;
        this.alY.akm = this.alY.alp & this.alY.ake;
        this.alY.akm = this.alY.alg ^ this.alY.akm;
        this.alY.ajW = this.alY.akm ^ this.alY.ajW;
        this.alY.ajW = this.alY.ajW ^ this.alY.akr;
        this.alY.ake = this.alY.alp & ~this.alY.ake;
        this.alY.ake = this.alY.ajZ ^ this.alY.ake;
        this.alY.ajQ = this.alY.ake ^ this.alY.ajQ;
        this.alY.akV = this.alY.ajQ ^ this.alY.akV;
        this.alY.akf = this.alY.akf & this.alY.ajb;
        this.alY.akf = this.alY.akt ^ this.alY.akf;
        // aio is updated and crossed with aiQ and aji into a long run of combinations; aiQ | x and
        // x & ~aiQ appear repeatedly to separate lanes by aiQ.
        this.alY.aio = this.alY.akf ^ this.alY.aio;
        this.alY.akf = this.alY.aio & ~this.alY.aiQ;
        this.alY.akt = this.alY.aiQ | this.alY.aio;
        this.alY.ajQ = this.alY.aio ^ this.alY.aji;
        this.alY.ake = this.alY.aiQ | this.alY.ajQ;
        this.alY.ajZ = this.alY.aiQ | this.alY.ajQ;
        this.alY.ajZ = this.alY.ajQ ^ this.alY.ajZ;
        this.alY.akm = this.alY.ajQ ^ this.alY.aiQ;
        this.alY.akf = this.alY.ajQ ^ this.alY.akf;
        // ajQ is overwritten with aji & ~aio only after its aio ^ aji value fed ake, ajZ, akm and
        // akf; alg and alq read the new ajQ.
        this.alY.ajQ = this.alY.aji & ~this.alY.aio;
        this.alY.alg = this.alY.ajQ & ~this.alY.aiQ;
        this.alY.alg = this.alY.ajQ ^ this.alY.alg;
        this.alY.ajI = this.alY.aio & ~this.alY.aji;
        this.alY.ajN = this.alY.ajI & ~this.alY.aiQ;
        this.alY.alo = this.alY.aio & this.alY.aji;
        this.alY.akJ = this.alY.aji & ~this.alY.alo;
        this.alY.akY = this.alY.aiQ | this.alY.akJ;
        this.alY.akY = this.alY.alo ^ this.alY.akY;
        this.alY.alj = this.alY.aiQ | this.alY.akJ;
        this.alY.alj = this.alY.akJ ^ this.alY.alj;
        this.alY.ajp = this.alY.aiQ | this.alY.akJ;
        this.alY.ajp = this.alY.aio ^ this.alY.ajp;
        this.alY.akg = this.alY.alo ^ this.alY.aiQ;
        this.alY.alv = this.alY.alo & ~this.alY.aiQ;
        this.alY.alq = this.alY.aji | this.alY.aio;
        this.alY.aiL = this.alY.alq & ~this.alY.aiQ;
        this.alY.aiL = this.alY.akJ ^ this.alY.aiL;
        this.alY.akJ = this.alY.aiQ | this.alY.alq;
        this.alY.akJ = this.alY.alq ^ this.alY.akJ;
        this.alY.ajD = this.alY.alq & ~this.alY.aiQ;
        this.alY.ajD = this.alY.alo ^ this.alY.ajD;
        this.alY.alx = this.alY.alq ^ this.alY.alx;
        this.alY.alm = this.alY.alq & ~this.alY.aji;
        this.alY.akC = this.alY.aiQ | this.alY.alm;
        this.alY.akC = this.alY.aji ^ this.alY.akC;
        this.alY.alm = this.alY.aiQ | this.alY.alm;
        this.alY.alm = this.alY.ajI ^ this.alY.alm;
        this.alY.ake = this.alY.alq ^ this.alY.ake;
        this.alY.ajI = this.alY.aio & ~this.alY.aiQ;
        this.alY.ajI = this.alY.alq ^ this.alY.ajI;
        this.alY.alq = this.alY.aio & ~this.alY.aiQ;
        this.alY.alq = this.alY.ajQ ^ this.alY.alq;
        // alk and ajM, prepared from the akB block, are finally gated by ajb; they update aiG a
        // second time and aku.
        this.alY.alk = this.alY.ajb & this.alY.alk;
        this.alY.alk = this.alY.alb ^ this.alY.alk;
        this.alY.aiG = this.alY.alk ^ this.alY.aiG;
        this.alY.ajM = this.alY.ajb & ~this.alY.ajM;
        this.alY.ajM = this.alY.ajT ^ this.alY.ajM;
        this.alY.aku = this.alY.ajM ^ this.alY.aku;
        // aku is split against akN: ajT = aku & ~(aku & ~akN) equals aku & akN like alk, and ajQ =
        // (akN & ~aku) | aku equals akN | aku like ajB.
        this.alY.ajM = this.alY.aku & ~this.alY.akN;
        this.alY.ajT = this.alY.aku & ~this.alY.ajM;
        this.alY.alk = this.alY.aku & this.alY.akN;
        this.alY.alb = this.alY.akN & ~this.alY.aku;
        this.alY.ajQ = this.alY.alb | this.alY.aku;
        this.alY.ajB = this.alY.akN | this.alY.aku;
        this.alY.akS = this.alY.ajU & this.alY.aku;
        // akb combines aim & ~akb with akM, aiY, akd, ajo and ajz, whose akM, akd and ajz values
        // were last set in the aim block, and updates aij.
        this.alY.akb = this.alY.aim & ~this.alY.akb;
        this.alY.akb = this.alY.akM ^ this.alY.akb;
        this.alY.akb = this.alY.aiY & ~this.alY.akb;
        this.alY.akb = this.alY.akd ^ this.alY.akb;
        this.alY.akb = this.alY.ajo & this.alY.akb;
        this.alY.akb = this.alY.ajz ^ this.alY.akb;
        this.alY.aij = this.alY.akb ^ this.alY.aij;
        // aij gates ajC, ajx, akH, aja and akx; ajt then masks the akH and akx branches, and akA
        // absorbs the combined akH and aja value.
        this.alY.ajC = this.alY.aij | this.alY.ajC;
        this.alY.ajC = this.alY.ajy ^ this.alY.ajC;
        this.alY.ajx = this.alY.aij | this.alY.ajx;
        this.alY.ajx = this.alY.ala ^ this.alY.ajx;
        this.alY.akH = this.alY.akH & ~this.alY.aij;
        this.alY.akH = this.alY.alf ^ this.alY.akH;
        this.alY.akH = this.alY.akH & this.alY.ajt;
        this.alY.aja = this.alY.aij | this.alY.aja;
        this.alY.aja = this.alY.alt ^ this.alY.aja;
        this.alY.akH = this.alY.aja ^ this.alY.akH;
        this.alY.akA = this.alY.akH ^ this.alY.akA;
        // akH is reused for aij & ~aiP; from here aiP, aiz, air and aiH combine into akh, alt,
        // ala, akx, ajX, akX, als, ajR, akb, ajz, alf, alu, ajo and akM, none of which is read
        // again before d returns.
        this.alY.akH = this.alY.aij & ~this.alY.aiP;
        this.alY.aja = this.alY.aiP | this.alY.akH;
        this.alY.aja = this.alY.aiz & this.alY.aja;
        this.alY.aja = this.alY.aij ^ this.alY.aja;
        this.alY.akh = this.alY.aja ^ this.alY.akh;
        this.alY.akh = this.alY.aiH & this.alY.akh;
        this.alY.alt = this.alY.aiz & this.alY.akH;
        this.alY.alf = this.alY.air & ~this.alY.akH;
        this.alY.ala = this.alY.aiz & this.alY.akH;
        this.alY.ala = this.alY.akH ^ this.alY.ala;
        this.alY.akx = this.alY.akx & ~this.alY.aij;
        this.alY.akx = this.alY.als ^ this.alY.akx;
        this.alY.akx = this.alY.ajt & ~this.alY.akx;
        this.alY.als = this.alY.aij | this.alY.aiP;
        this.alY.akH = this.alY.aiz & ~this.alY.als;
        this.alY.alu = this.alY.akH ^ this.alY.alu;
        this.alY.ajX = this.alY.alu ^ this.alY.ajX;
        this.alY.ajX = this.alY.ajt & ~this.alY.ajX;
        this.alY.akX = this.alY.als ^ this.alY.akX;
        this.alY.akX = this.alY.air & ~this.alY.akX;
        this.alY.als = this.alY.als ^ this.alY.aiz;
        this.alY.als = this.alY.air & ~this.alY.als;
        this.alY.alu = this.alY.aiP & ~this.alY.aij;
        this.alY.ajy = this.alY.aiP & ~this.alY.alu;
        this.alY.ajR = this.alY.ajy ^ this.alY.ajR;
        this.alY.akb = this.alY.aiz & this.alY.alu;
        // akb and ajy are taken from alu = aiP & ~aij before this XOR with aiz; ajy reduces to aiP
        // & aij.
        this.alY.alu = this.alY.alu ^ this.alY.aiz;
        this.alY.ajz = this.alY.alu & ~this.alY.air;
        this.alY.ajz = this.alY.aiH & ~this.alY.ajz;
        this.alY.alf = this.alY.alu ^ this.alY.alf;
        this.alY.alu = this.alY.alu & ~this.alY.air;
        this.alY.alu = this.alY.akH ^ this.alY.alu;
        this.alY.alu = this.alY.aiH & this.alY.alu;
        // (aiz & aij) ^ aij equals aij & ~aiz: aij = 1100 and aiz = 1010 give 1000 after the AND
        // and 0100 after the XOR.
        this.alY.ajo = this.alY.aiz & this.alY.aij;
        this.alY.ajo = this.alY.aij ^ this.alY.ajo;
        this.alY.akd = this.alY.aij ^ this.alY.aiP;
        this.alY.akM = this.alY.akd ^ this.alY.aiz;
        this.alY.akM = this.alY.akM & this.alY.air;
        // akM is the last write of the pass and closes on aja, which here holds aij ^ (aiz & (aiP
        // | aij)), since aiP | (aij & ~aiP) equals aiP | aij.
        this.alY.akM = this.alY.aja ^ this.alY.akM;
    }
}
